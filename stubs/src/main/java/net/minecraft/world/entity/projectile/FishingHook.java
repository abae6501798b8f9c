// Stand-in for the host (Minecraft 1.20.1): a fishing bobber with its bite state, held by its owner until reeled in; fishing itself is
// not worked here.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private static final EntityDataAccessor<Boolean> f_37102_ = SynchedEntityData.m_135353_(FishingHook.class, EntityDataSerializers.f_135035_);
    private boolean f_37099_;
    private boolean f_37093_ = true;
    private int f_37089_;
    private int f_37090_;
    private int f_37091_;
    private int f_37103_;
    private Entity f_37094_;

    public FishingHook(Player player, Level level) {
        super(EntityType.f_20533_, level);
        m_5602_(player);
        m_150147_(this);
    }

    /** The owner holds its bobber until the bobber is gone. */
    private void m_150147_(FishingHook hook) {
        if (m_37168_() != null) m_37168_().f_36083_ = hook;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        m_150147_(null);
        super.m_142687_(reason);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(f_37102_, false);
    }

    public Player m_37168_() {
        return m_19749_() instanceof Player player ? player : null;
    }

    private boolean m_37136_(Player player) {
        // Always false here; the host discards the bobber once its owner is removed or dead, holds
        // no rod, or is over 32 blocks away.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /** Reeled in: nothing is caught here, and the bobber is gone. */
    public int m_37156_(ItemStack rod) {
        m_146870_();
        return 0;
    }
}
