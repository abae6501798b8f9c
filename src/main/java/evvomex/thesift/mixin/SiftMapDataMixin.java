/*
 * Attaches a SiftMapLayer to each MapItemSavedData and keeps it in step with the map's lifecycle.
 * The layer is loaded from and saved to the int array tag "the_sift_colors", copied into locked
 * copies, and sent to a server player whenever the map yields an update packet for them. Each hook
 * reaches the layer by casting to SiftMapStorage.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.map.SiftMapLayer;
import evvomex.thesift.map.SiftMapStorage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MapItemSavedData.class)
public abstract class SiftMapDataMixin implements SiftMapStorage {
    /**
     * Created with the object, so every instance, including those built by load and locked, has a
     * layer before these hooks run.
     */
    @Unique private final SiftMapLayer theSift$mapColors = new SiftMapLayer();

    @Override
    public SiftMapLayer theSift$colors() {
        return theSift$mapColors;
    }

    @Inject(method = "load", at = @At("RETURN"))
    private static void theSift$loadMapColors(CompoundTag tag, CallbackInfoReturnable<MapItemSavedData> cir) {
        SiftMapStorage data = (SiftMapStorage) cir.getReturnValue();
        // Tags saved with an empty layer lack this key, because save removes it.
        data.theSift$colors().load(tag.m_128465_("the_sift_colors"));
    }

    @Inject(method = "save", at = @At("RETURN"))
    private void theSift$saveMapColors(CompoundTag tag, CallbackInfoReturnable<CompoundTag> cir) {
        int[] snapshot = theSift$mapColors.snapshot();
        // An empty snapshot removes the key instead of storing an empty array, so maps without
        // custom colors save no extra entry.
        if (snapshot.length == 0) cir.getReturnValue().m_128473_("the_sift_colors");
        else cir.getReturnValue().m_128385_("the_sift_colors", snapshot);
    }

    @Inject(method = "locked", at = @At("RETURN"))
    private void theSift$keepLockedMapColors(CallbackInfoReturnable<MapItemSavedData> cir) {
        SiftMapStorage locked = (SiftMapStorage) cir.getReturnValue();
        // The locked copy is loaded from a snapshot of this layer, so the custom colors survive
        // locking.
        locked.theSift$colors().load(theSift$mapColors.snapshot());
    }

    @Inject(method = "getUpdatePacket", at = @At("RETURN"))
    private void theSift$synchronizeMapColors(int mapId, Player player, CallbackInfoReturnable<Packet<?>> cir) {
        // Colors are sent only when vanilla produced a packet and the player is a ServerPlayer; a
        // null packet sends nothing extra.
        if (cir.getReturnValue() != null && player instanceof ServerPlayer serverPlayer) {
            theSift$mapColors.send(serverPlayer, mapId);
        }
    }
}
