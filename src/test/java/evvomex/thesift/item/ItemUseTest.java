package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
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
        PollinatorProjectileEntity drool = level.m_6443_(PollinatorProjectileEntity.class, new AABB(pos).m_82400_(2.0D), e -> true).get(0);
        assertEquals(0.8D, drool.m_20184_().m_82553_(), 1.0E-6);
        ItemStack bucket = DispenserBlock.f_52661_.get(ModFluids.ICHOR_BUCKET.get()).m_6115_(source, new ItemStack(ModFluids.ICHOR_BUCKET.get()));
        assertTrue(bucket.m_150930_(Items.f_42446_));
        assertEquals(ModFluids.ICHOR_BLOCK.get(), level.m_8055_(pos.m_121945_(Direction.EAST)).m_60734_());
    }

    @Test
    void throwingDroolSpendsOneAndCoolsDown() {
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        player.m_6034_(-410.5D, 64.0D, 0.5D);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.POLLINATOR_DROOL, 2));
        ModItems.POLLINATOR_DROOL.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(player.m_36335_().m_41519_(ModItems.POLLINATOR_DROOL));
        assertEquals(1, level.m_6443_(PollinatorProjectileEntity.class, player.m_20191_().m_82400_(2.0D), e -> e.m_19749_() == player).size());
    }
}
