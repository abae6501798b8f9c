// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    private float damage;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Item m_38369_() {
        return Items.f_41852_;
    }

    /** Each hit adds ten times its amount; past 40 the boat breaks and drops its item, a creative player's hit breaks it bare. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_()) return true;
        // Damage never wears off here; the host's boat sheds 1 each tick, so only hits in quick
        // succession break it.
        damage += amount * 10.0F;
        boolean creative = source.m_7639_() instanceof Player player && player.m_150110_().f_35937_;
        if (creative || damage > 40.0F) {
            if (!creative) m_213560_(source);
            m_146870_();
        }
        return true;
    }

    protected void m_213560_(DamageSource source) {
        m_19983_(new ItemStack(m_38369_()));
    }
}
