// Stand-in for the host (Minecraft 1.20.1): a player, with abilities and item cooldowns; a tick counts the cooldowns down
// and ticks the stacks in its hands (the main hand's as selected).
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public FishingHook f_36083_;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
        for (InteractionHand hand : InteractionHand.values()) {
            // Only the hand stacks are ticked, each as slot 0, empty ones too; the host ticks
            // every non-empty inventory stack with its own slot index.
            m_21120_(hand).m_41720_().m_6883_(m_21120_(hand), m_9236_(), this, 0, hand == InteractionHand.MAIN_HAND);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    public void m_36246_(Stat<?> stat) {
        m_6278_(stat, 1);
    }

    public void m_36220_(ResourceLocation stat) {
        m_36246_(Stats.f_12988_.m_12902_(stat));
    }

    /** Only a server player keeps its statistics. */
    public void m_6278_(Stat<?> stat, int amount) {
    }

    /** Dropping items into the world is not simulated; the stack is gone. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        return null;
    }

    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) {
        // Always true here; the host needs build rights, or an adventure-mode stack allowed on
        // that block.
        return true;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public double getBlockReach() {
        // Fixed here; Forge reads the block reach attribute, 4.5 by default, and adds 0.5 for a
        // creative player.
        return 4.5;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /** Creative players build instantly; the stand-in has no game modes beyond that ability. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    /** A click on an entity: the entity answers first; if it takes no action, the held item is used on a living entity. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.m_6096_(this, hand);
        if (result != InteractionResult.PASS && result != InteractionResult.FAIL) return result;
        return entity instanceof LivingEntity living && !m_21120_(hand).m_41619_() ? m_21120_(hand).m_41647_(this, living, hand) : InteractionResult.PASS;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_36320_() {
        fallFlying = true;
    }

    public void m_36321_() {
        fallFlying = false;
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE,
        NOT_POSSIBLE_NOW,
        TOO_FAR_AWAY,
        OBSTRUCTED,
        OTHER_PROBLEM,
        NOT_SAFE
    }
}
