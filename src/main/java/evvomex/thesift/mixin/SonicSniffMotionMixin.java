/*
 * Records the player's current vector from m_20184_ when theSift$markSonicSniffMotion is called
 * through SonicSniffMotionAccess, and writes a boolean save flag saying whether that vector is
 * still exactly the marked one. On load, a true flag replaces the vector with Vec3.f_82478_ via
 * m_20256_. The mark is cleared after each load and after any save where it no longer matches, so
 * a stale mark cannot flag a later save.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.entity.SonicSniffMotionAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class SonicSniffMotionMixin implements SonicSniffMotionAccess {
    @Unique private Vec3 theSift$sonicSniffMotion;

    @Override
    public void theSift$markSonicSniffMotion() {
        theSift$sonicSniffMotion = ((Player) (Object) this).m_20184_();
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void theSift$saveSonicSniffMotion(CompoundTag output, CallbackInfo ci) {
        // Vec3.equals compares exact components, so any change after marking, however small, makes
        // the flag false.
        boolean hasSonicSniffMotion = theSift$sonicSniffMotion != null
                && theSift$sonicSniffMotion.equals(((Player) (Object) this).m_20184_());
        output.m_128379_("TheSiftSonicSniffMotion", hasSonicSniffMotion);
        // A still-matching mark is kept so repeated saves keep writing true.
        if (!hasSonicSniffMotion) theSift$sonicSniffMotion = null;
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void theSift$clearRestoredSonicSniffMotion(CompoundTag input, CallbackInfo ci) {
        if (input.m_128471_("TheSiftSonicSniffMotion")) ((Player) (Object) this).m_20256_(Vec3.f_82478_);
        theSift$sonicSniffMotion = null;
    }
}
