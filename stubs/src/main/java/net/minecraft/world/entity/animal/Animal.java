// Stand-in for the host (Minecraft 1.20.1): an animal. Fed its food while grown and not in love, it takes one (none from a
// creative player) and is in love for 600 ticks.
package net.minecraft.world.entity.animal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean m_6898_(ItemStack stack) {
        // Always false here; the host's animal takes wheat.
        return false;
    }

    public boolean m_27593_() {
        return inLove > 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inLove > 0) inLove--;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The host also feeds a baby to age it, and turns away an adult whose breeding cooldown is
        // still running.
        if (m_6898_(stack) && !m_6162_() && inLove <= 0) {
            if (!m_9236_().f_46443_) {
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                inLove = 600;
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }
}
