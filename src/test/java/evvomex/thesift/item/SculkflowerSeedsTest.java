/*
 * Checks that right-clicking a chicken with a stack of two sculkflower seeds, held by the shared
 * test player, returns SUCCESS, uses up exactly one seed and leaves the chicken no longer alive.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import evvomex.thesift.TestLaunch;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SculkflowerSeedsTest {
    @Test
    void aChickenFedSculkflowerSeedsIsPoisonedToDeath() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        // The chicken is only created from the player's level and is never added to it; the
        // interaction is called on it directly.
        Chicken chicken = EntityType.f_20555_.m_20615_(player.m_9236_());
        ItemStack seeds = new ItemStack(ModItems.SCULKFLOWER_SEEDS, 2);
        player.m_8061_(EquipmentSlot.MAINHAND, seeds);
        assertEquals(InteractionResult.SUCCESS, chicken.m_6096_(player, InteractionHand.MAIN_HAND));
        assertEquals(1, seeds.m_41613_());
        assertFalse(chicken.m_6084_());
    }
}
