// Stand-in for the host (Minecraft 1.20.1): the terrain density that structure pieces add around themselves. Terrain is not generated
// here, so a beardifier adds nothing.
package net.minecraft.world.level.levelgen;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;

public class Beardifier implements DensityFunction {
    protected final ObjectListIterator<Rigid> f_158065_;
    protected final ObjectListIterator<JigsawJunction> f_158066_;

    protected Beardifier(ObjectListIterator<Rigid> pieceIterator, ObjectListIterator<JigsawJunction> junctionIterator) {
        this.f_158065_ = pieceIterator;
        this.f_158066_ = junctionIterator;
    }

    public static Beardifier m_223937_(StructureManager structures, ChunkPos chunk) {
        // Ignores its arguments and iterates nothing, so the density stays 0; Minecraft's collects
        // the structure pieces and jigsaw junctions near the chunk.
        return new Beardifier(new ObjectArrayList<Rigid>().iterator(), new ObjectArrayList<JigsawJunction>().iterator());
    }

    @Override
    public double m_207386_(FunctionContext context) {
        return 0.0;
    }

    public record Rigid(BoundingBox f_223944_) {
    }
}
