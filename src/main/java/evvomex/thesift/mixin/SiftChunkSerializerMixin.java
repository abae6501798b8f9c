/*
 * Hooks both directions of chunk NBT serialization so that SiftTerrainUpgrade can attach its own
 * data. On read, the ProtoChunk built by ChunkSerializer.read is passed with the level and tag to
 * SiftTerrainUpgrade.load, and load's result replaces the returned chunk. On write, the finished
 * tag is handed with the chunk to SiftTerrainUpgrade.write after vanilla has filled it.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftTerrainUpgrade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkSerializer.class)
public abstract class SiftChunkSerializerMixin {
    @Inject(method = "read", at = @At("RETURN"), cancellable = true, require = 1)
    private static void theSift$readGeneration(
            ServerLevel level, PoiManager poiManager, ChunkPos pos, CompoundTag tag, CallbackInfoReturnable<ProtoChunk> cir) {
        // A null result is passed through untouched and never reaches load.
        if (cir.getReturnValue() != null) {
            cir.setReturnValue(SiftTerrainUpgrade.load(level, tag, cir.getReturnValue()));
        }
    }

    @Inject(method = "write", at = @At("RETURN"), require = 1)
    private static void theSift$writeGeneration(ServerLevel level, ChunkAccess chunk, CallbackInfoReturnable<CompoundTag> cir) {
        // Runs at RETURN, so whatever write adds sits alongside everything vanilla has already put
        // in the tag.
        SiftTerrainUpgrade.write(level, cir.getReturnValue(), chunk);
    }
}
