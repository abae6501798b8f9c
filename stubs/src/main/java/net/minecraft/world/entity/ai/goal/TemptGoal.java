// Stand-in for the host (Minecraft 1.20.1): a mob walks to the nearest player within 10 blocks who holds its food in either
// hand, stopping 2.5 blocks short.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final Ingredient items;
    private Player player;

    public TemptGoal(PathfinderMob mob, double speed, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speed = speed;
        this.items = items;
    }

    @Override
    public boolean m_8036_() {
        player = mob.m_9236_().m_5788_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 10.0D,
                entity -> items.test(((Player) entity).m_21120_(InteractionHand.MAIN_HAND)) || items.test(((Player) entity).m_21120_(InteractionHand.OFF_HAND)));
        return player != null;
    }

    @Override
    public void m_8041_() {
        // The host also starts a cooldown here before it tempts again.
        player = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // The host also turns the mob's head to the player.
        if (mob.m_20280_(player) < 6.25D) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(player, speed);
    }
}
