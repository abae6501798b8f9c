// Stand-in for the host (Minecraft 1.20.1): a thrown or shot entity with an owner, kept by UUID and saved; the
// subclasses move it and test their hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    public Entity m_19749_() {
        if ((cachedOwner == null || cachedOwner.m_213877_()) && ownerUUID != null && m_9236_() instanceof ServerLevel level) cachedOwner = level.m_8791_(ownerUUID);
        return cachedOwner;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128365_("Owner", NbtUtils.m_129226_(ownerUUID));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Owner")) ownerUUID = NbtUtils.m_129233_(tag.m_128423_("Owner"));
    }

    protected boolean m_5603_(Entity target) {
        // The host also refuses the owner and anything riding with it until the projectile has
        // left the owner's box.
        return target.m_271807_();
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (hit instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    protected void m_5790_(EntityHitResult hit) {
    }

    protected void m_8060_(BlockHitResult hit) {
    }

    /** Shot the way the shooter looks, offset by the given pitch, with the shooter's motion added. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float pitchOffset, float velocity, float inaccuracy) {
        float f = (float) Math.PI / 180.0F;
        m_6686_(-Mth.m_14031_(yRot * f) * Mth.m_14089_(xRot * f), -Mth.m_14031_((xRot + pitchOffset) * f), Mth.m_14089_(yRot * f) * Mth.m_14089_(xRot * f), velocity, inaccuracy);
        Vec3 motion = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(motion.f_82479_, shooter.m_20096_() ? 0.0D : motion.f_82480_, motion.f_82481_));
    }

    /** Sets off along the direction at the speed; no spread is added here. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity));
        m_37283_();
    }

    /** Faces the way it flies. */
    protected void m_37283_() {
        Vec3 motion = m_20184_();
        // Set at once here; the host eases each angle a fifth of the way from the last tick's
        // value.
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, motion.m_165924_())));
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
    }
}
