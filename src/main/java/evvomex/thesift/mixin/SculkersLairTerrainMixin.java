/*
 * Changes how terrain density is shaped around the_sift:sculkers_lair pieces. When a Beardifier is
 * created for a chunk, the static hook gathers the bounding boxes and jigsaw junctions of lair
 * pieces that pass m_73411_(chunk, 12). It then passes them to the new instance, which drops
 * matching entries from its own rigid and junction iterators and keeps the boxes. compute then
 * adds a bonus that fades out linearly within 12 blocks of each stored box. The boxes must be
 * stored before compute is called, because compute reads only theSift$lairBoxes.
 */
package evvomex.thesift.mixin;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.Beardifier;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.JigsawJunction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Beardifier.class)
public abstract class SculkersLairTerrainMixin {
    @Shadow @Final protected ObjectListIterator<Beardifier.Rigid> f_158065_;
    @Shadow @Final protected ObjectListIterator<JigsawJunction> f_158066_;
    /**
     * Starts out empty, so compute adds nothing for a Beardifier without lair pieces; only
     * theSift$replaceLair assigns it, with an unmodifiable copy.
     */
    @Unique private List<BoundingBox> theSift$lairBoxes = List.of();

    @Inject(method = "forStructuresInChunk", at = @At("RETURN"), require = 1)
    private static void theSift$encapsulateLair(
            StructureManager structures, ChunkPos chunk, CallbackInfoReturnable<Beardifier> cir
    ) {
        Registry<Structure> registry = structures.m_220521_().m_175515_(Registries.f_256944_);
        ResourceLocation lairKey = new ResourceLocation("the_sift", "sculkers_lair");
        List<BoundingBox> boxes = new ArrayList<>();
        List<JigsawJunction> junctions = new ArrayList<>();
        for (StructureStart start : structures.m_220477_(chunk, s -> lairKey.equals(registry.m_7981_(s)))) {
            for (StructurePiece piece : start.m_73602_()) {
                // Pieces that fail m_73411_(chunk, 12) add neither a box nor junctions; the 12
                // matches the falloff radius used in compute.
                if (!piece.m_73411_(chunk, 12)) continue;
                boxes.add(piece.m_73547_());
                // Only pool-element pieces carry junctions; any other piece contributes just its
                // box.
                if (piece instanceof PoolElementStructurePiece pool) {
                    junctions.addAll(pool.m_72648_());
                }
            }
        }
        // The cast works because this mixin is applied to Beardifier, so the returned instance has
        // theSift$replaceLair.
        if (!boxes.isEmpty()) {
            ((SculkersLairTerrainMixin) (Object)cir.getReturnValue())
                    .theSift$replaceLair(boxes, junctions);
        }
    }

    @Unique
    private void theSift$replaceLair(List<BoundingBox> boxes, List<JigsawJunction> junctions) {
        theSift$lairBoxes = List.copyOf(boxes);
        while (f_158065_.hasNext()) {
            // Rigid entries whose box is equal to a collected lair box, as judged by
            // List.contains, are removed from the iterator's list.
            if (boxes.contains(f_158065_.next().f_223944_())) f_158065_.remove();
        }
        // back(Integer.MAX_VALUE) rewinds the iterator to its first element; without it the
        // iterator would stay exhausted and later walks would see no entries.
        f_158065_.back(Integer.MAX_VALUE);
        while (f_158066_.hasNext()) {
            if (junctions.contains(f_158066_.next())) f_158066_.remove();
        }
        f_158066_.back(Integer.MAX_VALUE);
    }

    @Inject(method = "compute", at = @At("RETURN"), cancellable = true, require = 1)
    private void theSift$lairDensity(
            DensityFunction.FunctionContext context, CallbackInfoReturnable<Double> cir
    ) {
        // With no lair boxes, the vanilla value is returned unchanged.
        if (theSift$lairBoxes.isEmpty()) return;
        double density = cir.getReturnValue();
        for (BoundingBox box : theSift$lairBoxes) {
            // dx is 0 when the point's x lies within the box and otherwise the gap to the nearer
            // face; dy and dz follow the same rule, so distance is measured from the point to the
            // box.
            int dx = Math.max(0, Math.max(box.m_162395_() - context.m_207115_(), context.m_207115_() - box.m_162399_()));
            int dy = Math.max(0, Math.max(box.m_162396_() - context.m_207114_(), context.m_207114_() - box.m_162400_()));
            int dz = Math.max(0, Math.max(box.m_162398_() - context.m_207113_(), context.m_207113_() - box.m_162401_()));
            double distance = Math.sqrt((double) dx * dx + (double) dy * dy + (double) dz * dz);
            // Each box adds 0.8 at distance 0, falling linearly to 0 at distance 12; a point 3
            // away adds 0.8 × 0.75 = 0.6, and the contributions of several nearby boxes add
            // together.
            density += Math.max(0.0, 1.0 - distance / 12.0) * 0.8;
        }
        cir.setReturnValue(density);
    }
}
