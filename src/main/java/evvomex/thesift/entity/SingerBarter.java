/*
 * Runs the Singer's soul block barter. A player can right-click with a soul block, or the Singer
 * can pick up a dropped soul block item. Either path asks the SingerEntity to begin a barter and
 * consumes one block. reward later rolls a weighted item, tosses it toward the recorded player
 * position, and grants an advancement when a player is known.
 */
package evvomex.thesift.entity;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.map.SiftExplorationMaps;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/** Soul block barter and item-entity pickup handling for the Singer. */
public final class SingerBarter {
    private SingerBarter() {
    }

    public static InteractionResult interact(SingerEntity singer, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // PASS lets other interactions handle any non-soul-block item.
        if (!held.m_150930_(ModBlocks.SOUL_BLOCK.m_5456_())) {
            return InteractionResult.PASS;
        }
        if (!singer.canBarter()) {
            // The click is still consumed when the Singer cannot barter, but the block is kept.
            return InteractionResult.SUCCESS;
        }
        if (singer.m_9236_() instanceof ServerLevel) {
            // A non-server player passes null, but its position is still used as the toss target.
            singer.beginBarter(player instanceof ServerPlayer serverPlayer ? serverPlayer : null, player.m_20182_());
            // Creative-mode players keep their block.
            if (!player.m_7500_()) {
                held.m_41774_(1);
            }
        }
        return InteractionResult.SUCCESS;
    }

    public static void pickUp(SingerEntity singer, ItemEntity entity) {
        if (!singer.canBarter() || !entity.m_6084_() || !entity.m_32055_().m_150930_(ModBlocks.SOUL_BLOCK.m_5456_())) {
            return;
        }
        // The thrower becomes the owner; without one, the reward is aimed at the item's own
        // position.
        ServerPlayer owner = entity.m_19749_() instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        singer.beginBarter(owner, owner != null ? owner.m_20182_() : entity.m_20182_());
        singer.m_7938_(entity, 1);
        entity.m_32055_().m_41774_(1);
        if (entity.m_32055_().m_41619_()) {
            entity.m_146870_();
        } else {
            // The remaining stack is set again as a copy after shrinking.
            entity.m_32045_(entity.m_32055_().m_41777_());
        }
    }

    public static void reward(SingerEntity singer, ServerLevel level, ServerPlayer player, Vec3 playerPosition) {
        ItemStack reward = rollReward(singer, level);
        // Only the horizontal offset is used. When the player stands almost straight above or
        // below, the squared length falls under 0.001 and the Singer's look direction is used
        // instead.
        Vec3 direction = playerPosition.m_82546_(singer.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        if (direction.m_82556_() < 0.001D) {
            direction = singer.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        }
        direction = direction.m_82541_();
        // Spawned 0.6 blocks toward the player at 1.2 height, with 0.3 horizontal speed and 0.2
        // upward.
        ItemEntity drop = new ItemEntity(level, singer.m_20185_() + direction.f_82479_ * 0.6D,
                singer.m_20186_() + 1.2D, singer.m_20189_() + direction.f_82481_ * 0.6D, reward);
        drop.m_20256_(direction.m_82490_(0.3D).m_82520_(0.0D, 0.2D, 0.0D));
        drop.m_32060_();
        level.m_7967_(drop);
        if (player != null) ModAdvancements.award(player, "the_sift/pitch_perfect");
    }

    private static ItemStack rollReward(SingerEntity singer, ServerLevel level) {
        // The roll is in [0, 200) and is drawn before the count rolls.
        return chooseReward(singer.m_217043_().m_188503_(200), singer.m_217043_(), level, singer.m_20183_());
    }

    // Weighted table over a roll in [0, 200); single-item rewards still draw a count so the random sequence stays the same.
    private static ItemStack chooseReward(int r, RandomSource random, ServerLevel level, BlockPos origin) {
        // The weights sum to 187, leaving 13 for the final fallback. For example, r = 40 gives 16
        // after the first step, 2 after the second, and −12 after the third, selecting that entry
        // with a count of 1 to 4.
        r -= 24; if (r < 0) return new ItemStack(Items.f_41913_, 1 + random.m_188503_(2));
        r -= 14; if (r < 0) return new ItemStack(Items.f_265918_, 1 + random.m_188503_(1));
        r -= 14; if (r < 0) return new ItemStack(Items.f_42792_, 1 + random.m_188503_(4));
        r -= 3; if (r < 0) return new ItemStack(ModItems.MUSIC_DISC_WELLSPRING, 1 + random.m_188503_(1));
        r -= 14; if (r < 0) return new ItemStack(Items.f_41912_, 1 + random.m_188503_(2));
        r -= 8; if (r < 0) return new ItemStack(Items.f_42404_, 2 + random.m_188503_(3));
        r -= 8; if (r < 0) return new ItemStack(Items.f_42733_, 4 + random.m_188503_(5));
        r -= 10; if (r < 0) return new ItemStack(Items.f_42620_, 4 + random.m_188503_(11));
        r -= 10; if (r < 0) return new ItemStack(Items.f_42619_, 4 + random.m_188503_(9));
        r -= 8; if (r < 0) return new ItemStack(Items.f_42418_, 1 + random.m_188503_(1));
        r -= 12; if (r < 0) return new ItemStack(Items.f_41997_, 4 + random.m_188503_(9));
        r -= 6; if (r < 0) return new ItemStack(Items.f_42102_, 2 + random.m_188503_(5));
        r -= 5; if (r < 0) return new ItemStack(Items.f_42003_, 1 + random.m_188503_(1));
        r -= 5; if (r < 0) return new ItemStack(Items.f_220224_, 1 + random.m_188503_(3));
        r -= 6; if (r < 0) return new ItemStack(Items.f_42153_, 3 + random.m_188503_(10));
        r -= 4; if (r < 0) return new ItemStack(Items.f_42656_, 1 + random.m_188503_(3));
        // The argument to SoulAbsorption.book is 1 or 2.
        r -= 8; if (r < 0) return SoulAbsorption.book(1 + random.m_188503_(2));
        r -= 6; if (r < 0) return campMap(level, origin, random);
        r -= 10; if (r < 0) return new ItemStack(Items.f_42447_, 1 + random.m_188503_(1));
        r -= 6; if (r < 0) return new ItemStack(Items.f_42577_, 4 + random.m_188503_(5));
        r -= 6; if (r < 0) return new ItemStack(Items.f_151000_, 3 + random.m_188503_(6));
        return new ItemStack(Items.f_41854_, 1 + random.m_188503_(3));
    }

    /**
     * Tries each of the three kinds once, starting at a random one and wrapping; for example,
     * start 2 tries CORAL, WASTES, OVERGROWN. The first non-empty map wins. If all are empty, it
     * gives 1 to 3 of the table's final fallback item.
     */
    private static ItemStack campMap(ServerLevel level, BlockPos origin, RandomSource random) {
        SiftExplorationMaps.Kind[] options = {SiftExplorationMaps.Kind.WASTES,
                SiftExplorationMaps.Kind.OVERGROWN, SiftExplorationMaps.Kind.CORAL};
        int start = random.m_188503_(options.length);
        for (int i = 0; i < options.length; i++) {
            ItemStack map = SiftExplorationMaps.create(level,
                    options[(start + i) % options.length], origin);
            if (!map.m_41619_()) return map;
        }
        return new ItemStack(Items.f_41854_, 1 + random.m_188503_(3));
    }
}
