/*
 * Tests dispenser behaviours and direct hand use of the mod's items. The cases are pollinator
 * drool and the ichor bucket fired from a dispenser, drool thrown by hand, and ash willow boats
 * and chest boats placed on water, stone or nothing. Dispenser tests look up the behaviour
 * registered for each item in DispenserBlock.f_52661_ and call it with a BlockSourceImpl for an
 * east-facing dispenser, so no redstone or ticking is needed. Hand tests build a bare
 * ServerPlayer, aim it straight down where needed and call the item's use method directly.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.entity.AshWillowBoat;
import evvomex.thesift.entity.AshWillowChestBoat;
import evvomex.thesift.entity.PollinatorProjectileEntity;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSourceImpl;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ItemUseTest {
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();

    @Test
    void aDispenserShootsDroolAndPoursAnIchorBucket() {
        BlockPos pos = new BlockPos(-400, 64, 0);
        level.m_46597_(pos, Blocks.f_50061_.m_49966_().m_61124_(DispenserBlock.f_52659_, Direction.EAST));
        BlockSourceImpl source = new BlockSourceImpl(level, pos);
        DispenserBlock.f_52661_.get(ModItems.POLLINATOR_DROOL).m_6115_(source, new ItemStack(ModItems.POLLINATOR_DROOL));
        // Takes the first drool projectile within 2 blocks of the dispenser. The length of its
        // motion vector must be 0.8.
        PollinatorProjectileEntity drool = level.m_6443_(PollinatorProjectileEntity.class, new AABB(pos).m_82400_(2.0D), e -> true).get(0);
        assertEquals(0.8D, drool.m_20184_().m_82553_(), 1.0E-6);
        // The bucket behaviour returns the stack left in the dispenser, which must be
        // Items.f_42446_. It sets an ichor block in the block the dispenser faces.
        ItemStack bucket = DispenserBlock.f_52661_.get(ModFluids.ICHOR_BUCKET.get()).m_6115_(source, new ItemStack(ModFluids.ICHOR_BUCKET.get()));
        assertTrue(bucket.m_150930_(Items.f_42446_));
        assertEquals(ModFluids.ICHOR_BLOCK.get(), level.m_8055_(pos.m_121945_(Direction.EAST)).m_60734_());
    }

    @Test
    void throwingDroolSpendsOneAndCoolsDown() {
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        player.m_6034_(-410.5D, 64.0D, 0.5D);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.POLLINATOR_DROOL, 2));
        // The player holds two drools, so the throw must leave one, put the item on cooldown and
        // spawn exactly one projectile owned by the player.
        ModItems.POLLINATOR_DROOL.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(player.m_36335_().m_41519_(ModItems.POLLINATOR_DROOL));
        assertEquals(1, level.m_6443_(PollinatorProjectileEntity.class, player.m_20191_().m_82400_(2.0D), e -> e.m_19749_() == player).size());
    }

    @Test
    void aDispenserFloatsAnAshWillowBoatOnWaterInFrontButNotOnStone() {
        BlockPos pos = new BlockPos(-420, 64, 0);
        level.m_46597_(pos, Blocks.f_50061_.m_49966_().m_61124_(DispenserBlock.f_52659_, Direction.EAST));
        // The block in front holds water for the first dispense and Blocks.f_50069_ for the
        // second. Only one boat may appear in the search box, so the second dispense spawns none.
        level.m_46597_(pos.m_121945_(Direction.EAST), Blocks.f_49990_.m_49966_());
        BlockSourceImpl source = new BlockSourceImpl(level, pos);
        DispenserBlock.f_52661_.get(ModItems.ASH_WILLOW_BOAT).m_6115_(source, new ItemStack(ModItems.ASH_WILLOW_BOAT));
        level.m_46597_(pos.m_121945_(Direction.EAST), Blocks.f_50069_.m_49966_());
        DispenserBlock.f_52661_.get(ModItems.ASH_WILLOW_BOAT).m_6115_(source, new ItemStack(ModItems.ASH_WILLOW_BOAT));
        assertEquals(1, level.m_6443_(AshWillowBoat.class, new AABB(pos).m_82400_(3.0D), e -> true).size());
    }

    @Test
    void anAshWillowChestBoatUsedOnWaterIsPlacedAndOnOpenAirIsNot() {
        level.m_46597_(new BlockPos(-430, 63, 0), Blocks.f_49990_.m_49966_());
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        player.m_146926_(90.0F);
        // The same player tries at x -430, with water one block below, and at x -440, where the
        // test places nothing. Each try gets a fresh stack. The last stack must stay in hand, and
        // only one chest boat may exist across both spots.
        for (int x : new int[] {-430, -440}) {
            player.m_6034_(x + 0.5D, 64.0D, 0.5D);
            player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ASH_WILLOW_CHEST_BOAT));
            ModItems.ASH_WILLOW_CHEST_BOAT.m_7203_(level, player, InteractionHand.MAIN_HAND);
        }
        assertTrue(player.m_21205_().m_150930_(ModItems.ASH_WILLOW_CHEST_BOAT));
        assertEquals(1, level.m_6443_(AshWillowChestBoat.class, new AABB(-442, 60, -2, -428, 68, 2), e -> true).size());
    }

    @Test
    void anAshWillowBoatUsedOnStoneStandsOnIt() {
        // Stone sits one block below the player. Using the boat must empty the hand, and the
        // boat's y must be exactly 64.0, the stone's top face.
        level.m_46597_(new BlockPos(-450, 63, 0), Blocks.f_50069_.m_49966_());
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        player.m_146926_(90.0F);
        player.m_6034_(-449.5D, 64.0D, 0.5D);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ASH_WILLOW_BOAT));
        ModItems.ASH_WILLOW_BOAT.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(64.0D, level.m_6443_(AshWillowBoat.class, new AABB(-452, 60, -2, -448, 68, 2), e -> true).get(0).m_20186_(), 1.0E-6);
    }
}
