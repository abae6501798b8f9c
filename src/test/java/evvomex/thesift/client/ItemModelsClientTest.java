/*
 * Checks client-side item appearance in three ways: the colour a spawn egg is tinted with, the
 * "broken" model property of the Monarch elytra at the damage where it changes, and the "mode"
 * property of sonorous deepslate, which the stack's BlockStateTag drives. Each check reads a value
 * straight from the client's item colour or property registry for a fresh stack.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.item.ModItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemModelsClientTest {
    @Test
    void theSpawnEggsShowTheirTexturesUntinted() {
        // A tint of 0xFFFFFF multiplies every channel by one, so the egg's texture shows with its
        // own colours.
        assertEquals(0xFFFFFF, ClientTestLaunch.CLIENT.client.f_91041_.m_92676_(new ItemStack(ModItems.NUZZLE_SPAWN_EGG), 1));
    }

    @Test
    void theElytraLooksBrokenAtItsLastUseAndTheSonorousDeepslateShowsItsNoteMode() {
        ItemPropertyFunction broken = ItemProperties.m_117829_(ModItems.MONARCH_ELYTRA, new ResourceLocation("minecraft", "broken"));
        ItemStack elytra = new ItemStack(ModItems.MONARCH_ELYTRA);
        // Damage 430 must still read 0 and 431 must read 1, which pins the boundary from both
        // sides.
        elytra.m_41721_(430);
        assertEquals(0.0F, broken.m_141951_(elytra, null, null, 0));
        elytra.m_41721_(431);
        assertEquals(1.0F, broken.m_141951_(elytra, null, null, 0));

        ItemPropertyFunction mode = ItemProperties.m_117829_(ModBlocks.SONOROUS_DEEPSLATE.m_5456_(), new ResourceLocation("the_sift", "mode"));
        ItemStack deepslate = new ItemStack(ModBlocks.SONOROUS_DEEPSLATE);
        assertEquals(0.0F, mode.m_141951_(deepslate, null, null, 0));
        // With no BlockStateTag the property reads 0; a "mode" entry of "note" in that tag makes
        // it read 1.
        CompoundTag state = new CompoundTag();
        state.m_128359_("mode", "note");
        deepslate.m_41700_("BlockStateTag", state);
        assertEquals(1.0F, mode.m_141951_(deepslate, null, null, 0));
    }
}
