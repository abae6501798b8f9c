/*
 * Checks that each ash willow boat entity type, after one hit from the shared test player, leaves
 * behind exactly one drop of its own item.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class AshWillowBoatTest {
    private final ServerPlayer player = TestLaunch.LAUNCHER.player;
    private final ServerLevel level = (ServerLevel) player.m_9236_();

    /**
     * Places the boat at (x, 70, -30), adds it to the level and hits it once for 5.0 from the
     * player. It returns true only if the boat then reports m_213877_ and exactly one ItemEntity
     * of the given item lies within its box grown by 1.0. A second drop, or only the other boat's
     * item, makes it false.
     */
    private boolean dropsWhenBroken(Boat boat, double x, Item item) {
        boat.m_6034_(x, 70.0D, -30.0D);
        level.m_7967_(boat);
        boat.m_6469_(boat.m_269291_().m_269075_(player), 5.0F);
        return boat.m_213877_() && level.m_6443_(ItemEntity.class, boat.m_20191_().m_82400_(1.0D), drop -> drop.m_32055_().m_150930_(item)).size() == 1;
    }

    @Test
    void aBrokenAshWillowBoatDropsItsOwnBoat() {
        // The two boats stand 4 blocks apart on x, so one boat's drop stays outside the other's
        // search box.
        assertTrue(dropsWhenBroken(ModEntities.ASH_WILLOW_BOAT.m_20615_(level), 30.5D, ModItems.ASH_WILLOW_BOAT));
        assertTrue(dropsWhenBroken(ModEntities.ASH_WILLOW_CHEST_BOAT.m_20615_(level), 34.5D, ModItems.ASH_WILLOW_CHEST_BOAT));
    }
}
