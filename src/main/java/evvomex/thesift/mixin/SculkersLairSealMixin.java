/*
 * After a structure start has placed itself into a chunk, wraps each piece of
 * the_sift:sculkers_lair in a one-block shell of CorruptedSiftStone. For each piece, its box is
 * grown by one on every side and clipped to the bounds being placed. The piece's own cells are
 * skipped, as is any cell inside another piece of the same start. Remaining cells that hold air or
 * fluid receive CorruptedSiftStone.at's state with flag 2; starts of any other structure return
 * early.
 */
package evvomex.thesift.mixin;

import java.util.List;

import evvomex.thesift.worldgen.CorruptedSiftStone;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StructureStart.class)
public abstract class SculkersLairSealMixin {
    @Inject(method = "placeInChunk", at = @At("RETURN"), require = 1)
    private void theSift$sealLair(
            WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
            RandomSource random, BoundingBox bounds, ChunkPos chunk, CallbackInfo ci
    ) {
        StructureStart start = (StructureStart)(Object)this;
        ResourceLocation key = level.m_9598_()
                .m_175515_(Registries.f_256944_).m_7981_(start.m_226861_());
        // The structure's key comes from the level's registry; a null key returns before toString
        // would be called on it.
        if (key == null || !key.toString().equals("the_sift:sculkers_lair")) return;
        List<StructurePiece> pieces = start.m_73602_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (StructurePiece piece : pieces) {
            BoundingBox shell = piece.m_73547_();
            // Clipping to bounds keeps writes inside the area currently being placed; a piece
            // spanning x 10..20 gives a ring of x 9..21, and with bounds of x 16..31 only 16..21
            // is visited.
            int minX = Math.max(bounds.m_162395_(), shell.m_162395_() - 1);
            int maxX = Math.min(bounds.m_162399_(), shell.m_162399_() + 1);
            int minZ = Math.max(bounds.m_162398_(), shell.m_162398_() - 1);
            int maxZ = Math.min(bounds.m_162401_(), shell.m_162401_() + 1);
            int minY = Math.max(bounds.m_162396_(), shell.m_162396_() - 1);
            int maxY = Math.min(bounds.m_162400_(), shell.m_162400_() + 1);
            for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) for (int y = minY; y <= maxY; y++) {
                // Cells within this piece's own box are skipped, which leaves only the one-block
                // ring around it.
                if (x >= shell.m_162395_() && x <= shell.m_162399_()
                        && y >= shell.m_162396_() && y <= shell.m_162400_()
                        && z >= shell.m_162398_() && z <= shell.m_162401_()) continue;
                pos.m_122178_(x, y, z);
                boolean interior = false;
                // Pieces can touch or overlap, so a ring cell of one piece may lie inside another;
                // such cells are left as that piece placed them.
                for (StructurePiece candidate : pieces) {
                    if (candidate.m_73547_().m_71051_(pos)) {
                        interior = true;
                        break;
                    }
                }
                if (interior) continue;
                // Only air or fluid around the shell gets replaced
                BlockState existing = level.m_8055_(pos);
                if (!existing.m_60795_() && existing.m_60819_().m_76178_()) continue;
                // CorruptedSiftStone.at chooses the state from the cell position and
                // level.m_7328_().
                level.m_7731_(pos, CorruptedSiftStone.at(pos, level.m_7328_()), 2);
            }
        }
    }
}
