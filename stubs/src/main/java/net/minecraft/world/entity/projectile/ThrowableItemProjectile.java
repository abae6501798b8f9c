// Stand-in for the host (Minecraft 1.20.1): a thrown item; it flies straight and hits the first entity or block it meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class ThrowableItemProjectile extends Projectile implements ItemSupplier {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = SynchedEntityData.m_135353_(ThrowableItemProjectile.class, EntityDataSerializers.f_135033_);

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
    }

    public void m_37446_(ItemStack stack) {
        f_19804_.m_135381_(DATA_ITEM_STACK, stack.m_41777_());
    }

    @Override
    public ItemStack m_7846_() {
        return f_19804_.m_135370_(DATA_ITEM_STACK);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Motion never changes here; the host's thrown item loses 1% of its speed each tick (20%
        // in water) and drops 0.03.
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        else m_146884_(m_20182_().m_82549_(m_20184_()));
    }
}
