/*
 * Tests ichor as a fluid, a drink, a coating and a cauldron fill. Cases cover drinking with and
 * without soul absorption, ichor meeting other fluids, filling bottles from a source or a
 * cauldron, dripstone drips, ichor snowballs, fishing bobbers, mobs standing in ichor, and motion
 * through it. The helpers make players joined through the player list and slabbers at given
 * coordinates in the level held by the field. wearSoulAbsorption writes the enchantment tag by
 * hand. Tests work at fixed far-off coordinates and assert exact health values, stack counts and
 * motion components.
 */
package evvomex.thesift.fluid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.SlabberEntity;
import evvomex.thesift.item.ModItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class IchorTest {
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();

    private ServerPlayer player(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        // Unlike the bare players in other test files, this one is passed through the server's
        // player list before it is positioned.
        TestLaunch.LAUNCHER.server.m_6846_().placeNewPlayer(player);
        player.m_6034_(x, y, z);
        return player;
    }

    private SlabberEntity slabber(double x, double y, double z) {
        SlabberEntity slabber = ModEntities.SLABBER.m_20615_(level);
        slabber.m_6034_(x, y, z);
        level.m_7967_(slabber);
        return slabber;
    }

    private static void wearSoulAbsorption(ServerPlayer player, int lvl) {
        // The enchantment is written as a raw tag with id the_sift:soul_absorption and its lvl,
        // placed in an Enchantments list on Items.f_42386_ and equipped in the chest slot. The lvl
        // argument decides which drinking branch a test reaches.
        CompoundTag absorption = new CompoundTag();
        absorption.m_128359_("id", "the_sift:soul_absorption");
        absorption.m_128405_("lvl", lvl);
        ItemStack chest = new ItemStack(Items.f_42386_);
        ListTag enchantments = new ListTag();
        enchantments.add(absorption);
        chest.m_41700_("Enchantments", enchantments);
        player.m_8061_(EquipmentSlot.CHEST, chest);
    }

    @Test
    void aBottleDrunkUnderSoulAbsorptionTwoRegeneratesAndAwards() {
        ServerPlayer player = player(-360.5D, 64.0D, 0.5D);
        wearSoulAbsorption(player, 2);
        // m_5922_ returns the stack left after drinking, which must be Items.f_42590_. At level 2
        // the f_19605_ effect must run for 100 ticks.
        ItemStack left = ModItems.ICHOR_BOTTLE.m_5922_(new ItemStack(ModItems.ICHOR_BOTTLE), level, player);
        assertTrue(left.m_150930_(Items.f_42590_));
        assertEquals(100, player.m_21124_(MobEffects.f_19605_).m_19557_());
        Advancement absorbed = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/soul_absorption"));
        assertTrue(player.m_8960_().m_135996_(absorbed).m_8193_());
    }

    @Test
    void aBottleDrunkWithoutSoulAbsorptionDealsInstantDamageButUnderLevelOneNothing() {
        ServerPlayer player = player(-370.5D, 64.0D, 0.5D);
        // Without the enchantment the drink takes the player from 20.0 to 14.0, a loss of 6. After
        // level 1 is put on, a second drink changes nothing: no further loss and no f_19605_
        // effect, which level 2 would give.
        ModItems.ICHOR_BOTTLE.m_5922_(new ItemStack(ModItems.ICHOR_BOTTLE), level, player);
        assertEquals(14.0F, player.m_21223_());
        wearSoulAbsorption(player, 1);
        ModItems.ICHOR_BOTTLE.m_5922_(new ItemStack(ModItems.ICHOR_BOTTLE), level, player);
        assertEquals(14.0F, player.m_21223_());
        assertFalse(player.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void lavaPouredOntoIchorTurnsItToSiftslate() {
        BlockPos pos = new BlockPos(-300, 64, 0);
        level.m_46597_(pos, ModFluids.ICHOR_BLOCK.get().m_49966_());
        // Ichor is set first and Blocks.f_49991_ above it. The change to siftslate must happen on
        // that placement alone, with no ticks run.
        level.m_46597_(pos.m_7494_(), Blocks.f_49991_.m_49966_());
        assertEquals(ModBlocks.SIFTSLATE, level.m_8055_(pos).m_60734_());
    }

    @Test
    void aBottleFilledFromAnIchorSourceRecordsTheGlassBottleStat() {
        BlockPos pos = new BlockPos(-310, 64, 0);
        level.m_46597_(pos, ModFluids.ICHOR_BLOCK.get().m_49966_());
        ServerPlayer player = player(-309.5D, 65.0D, 0.5D);
        // A pitch of 90 points the player's view straight down at the ichor source one block
        // below.
        player.m_146926_(90.0F);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42590_));
        // Posting the Forge RightClickItem event directly makes the mod's event handling
        // responsible for the fill. It must turn the glass bottle into an ichor bottle and count
        // one use of Items.f_42590_ in the player's stats.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        assertTrue(player.m_21205_().m_150930_(ModItems.ICHOR_BOTTLE));
        assertEquals(1, player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(Items.f_42590_)));
    }

    @Test
    void aBottleTakesTheLastIchorOfACauldron() {
        BlockPos pos = new BlockPos(-320, 64, 0);
        // Level 1 is the last ichor in the cauldron, so filling the bottle must leave a plain
        // Blocks.f_50256_.
        level.m_46597_(pos, ModBlocks.ICHOR_CAULDRON.m_49966_().m_61124_(LayeredCauldronBlock.f_153514_, 1));
        ServerPlayer player = player(-319.5D, 65.0D, 1.5D);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42590_));
        // The block's use method is called directly, with a hit on the top face at the block's
        // centre.
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        assertTrue(player.m_21205_().m_150930_(ModItems.ICHOR_BOTTLE));
        assertEquals(Blocks.f_50256_, level.m_8055_(pos).m_60734_());
    }

    @Test
    void anIchorSnowballDrainsAnUnprotectedMobAndAlarmsAWardenNearby() {
        ServerPlayer player = player(-330.5D, 64.0D, 0.5D);
        SlabberEntity slabber = slabber(-330.5D, 64.0D, 4.5D);
        var warden = EntityType.f_217015_.m_20615_(level);
        warden.m_6034_(-325.5D, 64.0D, 0.5D);
        level.m_7967_(warden);
        // The snowball starts 2 blocks short of the slabber on z, moving 1 block per tick toward
        // it with the player as owner, so 3 ticks cover the hit. The slabber is then at 9.0. The
        // warden 5 blocks away on x must earn the owner false_alarm.
        Snowball snowball = new Snowball(level, -330.5D, 64.5D, 2.5D);
        snowball.m_37446_(new ItemStack(ModItems.ICHOR_SNOWBALL));
        snowball.m_5602_(player);
        snowball.m_20256_(new Vec3(0.0D, 0.0D, 1.0D));
        level.m_7967_(snowball);
        TestLaunch.LAUNCHER.tick(3);
        assertEquals(9.0F, slabber.m_21223_());
        Advancement alarm = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/false_alarm"));
        assertTrue(player.m_8960_().m_135996_(alarm).m_8193_());
    }

    @Test
    void aBobberInIchorSinksSlowlyUntilItIsReeledIn() {
        BlockPos pos = new BlockPos(-350, 64, 0);
        level.m_46597_(pos, ModFluids.ICHOR_BLOCK.get().m_49966_());
        ServerPlayer player = player(-349.5D, 66.0D, 0.5D);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42523_));
        Items.f_42523_.m_7203_(level, player, InteractionHand.MAIN_HAND);
        FishingHook hook = player.f_36083_;
        // The hook the cast stored on the player is moved straight into the ichor block. After 2
        // ticks its vertical motion must be -0.009 to within 1e-9, and a second use of the rod
        // removes the hook.
        hook.m_6034_(-349.5D, 64.5D, 0.5D);
        TestLaunch.LAUNCHER.tick(2);
        assertEquals(-0.009D, hook.m_20184_().f_82480_, 1.0E-9);
        Items.f_42523_.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertTrue(hook.m_213877_());
    }

    @Test
    void ichorDrainsAMobWithoutSoulAbsorptionWhileItStandsInIt() {
        BlockPos pos = new BlockPos(-340, 64, 0);
        level.m_46597_(pos, ModFluids.ICHOR_BLOCK.get().m_49966_());
        SlabberEntity slabber = slabber(-339.5D, 64.0D, 0.5D);
        // The slabber stays at 10.0 through 9 ticks in ichor and drops by 1.5 on the tenth. The
        // drain's timing is pinned to that exact tick.
        TestLaunch.LAUNCHER.tick(9);
        assertEquals(10.0F, slabber.m_21223_());
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(8.5F, slabber.m_21223_());
    }

    @Test
    void ichorDripsTurnAnEmptyCauldronIntoAnIchorCauldronAndRaiseItButLavaDripsDoNot() {
        BlockPos ichor = new BlockPos(-370, 64, 0), lava = new BlockPos(-374, 64, 0);
        for (BlockPos cauldron : List.of(ichor, lava)) {
            // Each spot gets an empty Blocks.f_50256_, a Blocks.f_152588_ three above,
            // Blocks.f_50069_ four above, and a source fluid five above: ichor over one stack,
            // Blocks.f_49991_ over the other.
            level.m_46597_(cauldron, Blocks.f_50256_.m_49966_());
            level.m_46597_(cauldron.m_6630_(3), Blocks.f_152588_.m_49966_());
            level.m_46597_(cauldron.m_6630_(4), Blocks.f_50069_.m_49966_());
        }
        level.m_46597_(ichor.m_6630_(5), ModFluids.ICHOR_BLOCK.get().m_49966_());
        level.m_46597_(lava.m_6630_(5), Blocks.f_49991_.m_49966_());
        for (int fill = 1; fill <= 2; fill++) {
            // Each round triggers the dripstone helper at both stacks, then runs 53 ticks. After
            // round one the ichor cauldron must be at level 1, and after round two at level 2. The
            // lava cauldron stays an empty Blocks.f_50256_.
            for (BlockPos cauldron : List.of(ichor, lava)) PointedDripstoneBlock.m_221859_(Blocks.f_152588_.m_49966_(), level, cauldron.m_6630_(3), 0.0F);
            TestLaunch.LAUNCHER.tick(53);
            assertEquals(ModBlocks.ICHOR_CAULDRON.m_49966_().m_61124_(LayeredCauldronBlock.f_153514_, fill), level.m_8055_(ichor));
        }
        assertEquals(Blocks.f_50256_, level.m_8055_(lava).m_60734_());
        ServerPlayer player = player(-369.5D, 65.0D, 1.5D);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42590_));
        // The cauldron filled by drips must then hand over a bottle just like a placed ichor
        // cauldron.
        level.m_8055_(ichor).m_60734_().m_6227_(level.m_8055_(ichor), level, ichor, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ichor), Direction.UP, ichor, false));
        assertTrue(player.m_21205_().m_150930_(ModItems.ICHOR_BOTTLE));
    }

    @Test
    void ichorSetUnderLavaTurnsToSiftslateAndUnderWaterStaysIchor() {
        BlockPos lava = new BlockPos(-380, 64, 0), water = new BlockPos(-382, 64, 0);
        // The covering fluids go in before the ichor, so the outcome depends on what is already
        // above when ichor is set. Ichor under lava becomes siftslate, while ichor under water
        // stays ichor.
        level.m_46597_(lava.m_7494_(), Blocks.f_49991_.m_49966_());
        level.m_46597_(water.m_7494_(), Blocks.f_49990_.m_49966_());
        level.m_46597_(lava, ModFluids.ICHOR_BLOCK.get().m_49966_());
        level.m_46597_(water, ModFluids.ICHOR_BLOCK.get().m_49966_());
        assertEquals(ModBlocks.SIFTSLATE, level.m_8055_(lava).m_60734_());
        assertEquals(ModFluids.ICHOR_BLOCK.get(), level.m_8055_(water).m_60734_());
    }

    @Test
    void ichorSlowsAPigMovedThroughItButNotASnowball() {
        BlockPos pos = new BlockPos(-390, 64, 0);
        level.m_46597_(pos, ModFluids.ICHOR_BLOCK.get().m_49966_());
        // The pig sits inside the ichor block and the snowball starts at y 64.2. Both get motion
        // (0.1, 0.05, 0.1) and one m_6478_ step.
        Entity pig = EntityType.f_20510_.m_20615_(level), snowball = new Snowball(level, -389.5D, 64.2D, 0.5D);
        pig.m_6034_(-389.5D, 64.0D, 0.5D);
        for (Entity entity : List.of(pig, snowball)) {
            entity.m_20256_(new Vec3(0.1D, 0.05D, 0.1D));
            entity.m_6478_(MoverType.SELF, entity.m_20184_());
        }
        // The pig's x motion falls from 0.1 to 0.092 and its y from 0.05 to 0.047. The snowball's
        // motion must come back unchanged.
        assertEquals(0.092D, pig.m_20184_().f_82479_, 1.0E-9);
        assertEquals(0.047D, pig.m_20184_().f_82480_, 1.0E-9);
        assertEquals(new Vec3(0.1D, 0.05D, 0.1D), snowball.m_20184_());
    }
}
