/*
 * Checks through Forge's burn-time lookup that an ash willow slab item stack burns for 150 ticks,
 * asked after one server tick and with no recipe type given.
 */
package evvomex.thesift.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;

import org.junit.jupiter.api.Test;

class ModFuelsTest {
    @Test
    void willowSlabsBurnAsLongAsOakSlabs() {
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(150, ForgeHooks.getBurnTime(new ItemStack(ModBlocks.ASH_WILLOW_SLAB_ITEM), null));
    }
}
