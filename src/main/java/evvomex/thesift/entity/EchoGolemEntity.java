/*
 * Runs the golem's soul-block delivery on the server. A player feeds it one soul block, which sets
 * a synced flag. On each later tick the golem asks SoulExchangeManager for a singer, walks to
 * within 2.5 blocks of it and offers the block through acceptSoulBlock. A 40-tick cooldown follows
 * every request and every hand-over attempt. Path searches can draw on a budget that all golems in
 * a level share through a static map.
 */
package evvomex.thesift.entity;

import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ai.EchoGolemNavigation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A golem that carries a soul block, given by a player, to a Singer: it asks SoulExchangeManager
 * for one, walks there and hands the block over. Path searches share a per-level budget each tick.
 */
public class EchoGolemEntity extends PathfinderMob implements GeoEntity {
    /**
     * True while the golem carries a soul block. It is synced so clients see it, and saved as
     * SoulBlock.
     */
    private static final EntityDataAccessor<Boolean> DATA_SOUL_BLOCK = SynchedEntityData.m_135353_(EchoGolemEntity.class, EntityDataSerializers.f_135035_);
    /** Path cost one level may spend in a tick, shared by every golem in it. */
    private static final int PATH_BUDGET_PER_TICK = 12;
    /**
     * One entry per dimension. Index 0 is the game time of the last refill, and index 1 is the
     * cost left for that tick.
     */
    private static final Map<ResourceKey<Level>, long[]> PATH_BUDGETS = new HashMap<>();
    private static final int REQUEST_INTERVAL = 40;
    /**
     * Squared so it compares directly against distanceToSqr: 6.25 means 2.5 blocks.
     */
    private static final double HAND_OVER_DISTANCE_SQUARED = 2.5D * 2.5D;
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private SingerEntity singer;
    /**
     * Ticks left before the next request or hand-over attempt. It counts down only while the golem
     * carries a block.
     */
    private int singerCooldown;

    public EchoGolemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22268_(Attributes.f_22278_, 0.5D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        m_20088_().m_135372_(DATA_SOUL_BLOCK, false);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new EchoGolemNavigation(this, level);
    }

    public boolean hasSoulBlock() {
        return m_20088_().m_135370_(DATA_SOUL_BLOCK);
    }

    /** False while a request or hand-over waits out its cooldown. */
    public boolean canInteractWithSinger() {
        return singerCooldown == 0;
    }

    /** Takes cost from this tick's shared budget of the level; false when it is spent. */
    public boolean tryAcquirePathBudget(ServerLevel level, int cost) {
        // The -1 start never matches a game time, so the first call for a level always refills the
        // budget.
        long[] budget = PATH_BUDGETS.computeIfAbsent(level.m_46472_(), key -> new long[]{-1L, 0L});
        if (budget[0] != level.m_46467_()) {
            budget[0] = level.m_46467_();
            budget[1] = PATH_BUDGET_PER_TICK;
        }
        // A refused request leaves the budget untouched. With 12 per tick, costs of 5, 5 and 5
        // succeed twice and the third fails with 2 left, which a later cost of 2 in the same tick
        // can still take.
        if (budget[1] < cost) return false;
        budget[1] -= cost;
        return true;
    }

    /** A singer may not stand at a canyon's rim: the floor beside the feet must not drop away. */
    public boolean isClearOfSoulCanyon(BlockPos feet) {
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos beside = feet.m_121945_(side);
            // Air one and two blocks below a horizontal neighbour means a drop of at least two. A
            // one-block step, with air above solid, passes.
            if (m_9236_().m_8055_(beside.m_7495_()).m_60795_() && m_9236_().m_8055_(beside.m_6625_(2)).m_60795_()) return false;
        }
        return true;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Passes when the golem is already loaded or the hand holds anything other than a soul
        // block, so other interactions still run.
        if (hasSoulBlock() || !held.m_150930_(ModBlocks.SOUL_BLOCK.m_5456_())) return InteractionResult.PASS;
        // Only the server changes the flag and the stack. The client returns SUCCESS too, so both
        // sides treat the click as handled.
        if (!m_9236_().f_46443_) {
            m_20088_().m_135381_(DATA_SOUL_BLOCK, true);
            // Creative players keep their block.
            if (!player.m_7500_()) held.m_41774_(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Nothing below runs on the client or for an empty-handed golem, so the cooldown pauses as
        // well.
        if (!(m_9236_() instanceof ServerLevel level) || !hasSoulBlock()) return;
        if (singerCooldown > 0) singerCooldown--;
        // Drops a singer that was removed or whose soul event is over, including one now digging
        // back in, since isSoulEvent is false in that phase.
        if (singer != null && (singer.m_213877_() || !singer.isSoulEvent())) singer = null;
        if (singer == null) {
            if (!canInteractWithSinger()) return;
            singer = SoulExchangeManager.requestSinger(level, this);
            // The cooldown starts whether or not a singer came back, so a request with no result
            // is retried 40 ticks later.
            singerCooldown = REQUEST_INTERVAL;
            return;
        }
        if (m_20280_(singer) > HAND_OVER_DISTANCE_SQUARED) {
            // A new path is set only once the previous one is done, not on every tick.
            if (m_21573_().m_26571_()) m_21573_().m_5624_(singer, 1.0D);
            return;
        }
        m_21573_().m_26573_();
        // Only an accepted hand-over clears the flag. On refusal the golem keeps its block,
        // forgets this singer and asks again after the cooldown.
        if (singer.acceptSoulBlock(this)) m_20088_().m_135381_(DATA_SOUL_BLOCK, false);
        singer = null;
        singerCooldown = REQUEST_INTERVAL;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("SoulBlock", hasSoulBlock());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_20088_().m_135381_(DATA_SOUL_BLOCK, tag.m_128471_("SoulBlock"));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            // Chooses the walk or idle loop each time the predicate runs, based on whether the
            // golem is moving.
            state.getController().setAnimation(state.isMoving() ? WALK : IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
