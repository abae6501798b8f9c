/*
 * Tests SIFTITE_RETURN carriers. Each carrier is configured with an owner UUID, an item stack and
 * an order number, then added to a level. Carriers are expected to hand over their stacks in
 * order-number sequence, whatever order they were spawned in. A carrier whose owner is not on the
 * server must stay put.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SiftiteReturnTest {
    @Test
    void carriersHandTheirItemsToTheOwnerInDeliveryOrder() {
        ServerPlayer owner = TestLaunch.LAUNCHER.player;
        ServerLevel level = (ServerLevel) owner.m_9236_();
        // This carrier is created first but given order 1, so it must wait for the order-0 carrier
        // created after it.
        SiftiteReturnEntity later = carrier(level, owner, new ItemStack(Items.f_42487_, 3), 1L);
        SiftiteReturnEntity first = carrier(level, owner, new ItemStack(ModItems.BLUBBY_BERRIES, 2), 0L);
        TestLaunch.LAUNCHER.tick(1);
        // One tick is enough for the order-0 carrier: it is removed and the berries are in
        // inventory slot 0.
        assertTrue(first.m_213877_());
        assertEquals(ModItems.BLUBBY_BERRIES, owner.m_150109_().m_8020_(0).m_41720_());
        // The later carrier circled while the first was pending, then comes back to the chest.
        TestLaunch.LAUNCHER.tick(60);
        assertTrue(later.m_213877_());
        // The order-1 carrier's three items land in slot 1, because slot 0 is already taken.
        assertEquals(3, owner.m_150109_().m_8020_(1).m_41613_());
        assertTrue(owner.m_8960_().m_135996_(owner.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/keep_inventory"))).m_8193_());
    }

    @Test
    void aCarrierWhoseOwnerIsAwayWaitsWhereItIs() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        SiftiteReturnEntity carrier = ModEntities.SIFTITE_RETURN.m_20615_(level);
        // A fresh random UUID matches no player on the server, so this carrier has no owner to
        // reach.
        carrier.configure(UUID.randomUUID(), new ItemStack(Items.f_42487_), 0L);
        carrier.m_6034_(100.0D, 70.0D, 100.0D);
        // A sideways velocity is set before spawning. The position must still equal the start
        // exactly after 5 ticks, so that velocity is never applied.
        carrier.m_20256_(new Vec3(0.3D, 0.0D, 0.0D));
        level.m_7967_(carrier);
        TestLaunch.LAUNCHER.tick(5);
        assertFalse(carrier.m_213877_());
        assertEquals(new Vec3(100.0D, 70.0D, 100.0D), carrier.m_20182_());
    }

    private static SiftiteReturnEntity carrier(ServerLevel level, ServerPlayer owner, ItemStack stack, long order) {
        SiftiteReturnEntity carrier = ModEntities.SIFTITE_RETURN.m_20615_(level);
        carrier.configure(owner.m_20148_(), stack, order);
        // The carrier starts at the owner's position raised by 0.62 of their height; for a player
        // 1.8 tall that is about 1.12.
        carrier.m_146884_(owner.m_20182_().m_82520_(0.0D, owner.m_20206_() * 0.62D, 0.0D));
        level.m_7967_(carrier);
        return carrier;
    }
}
