// Stand-in for the host (Forge 47): an item's furnace burn time, vanilla's unless a FurnaceFuelBurnTimeEvent listener
// sets one. Vanilla's fuel table holds only the wooden items the mod names.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;

public class ForgeHooks {
    private static final Map<Item, Integer> VANILLA_BURNS = Map.ofEntries(
            Map.entry(Items.f_42647_, 300), Map.entry(Items.f_41837_, 300), Map.entry(Items.f_41888_, 300),
            Map.entry(Items.f_42008_, 300), Map.entry(Items.f_41914_, 150), Map.entry(Items.f_42038_, 300),
            Map.entry(Items.f_42030_, 300), Map.entry(Items.f_42342_, 200), Map.entry(Items.f_42056_, 300),
            Map.entry(Items.f_41968_, 300), Map.entry(Items.f_42084_, 100), Map.entry(Items.f_42799_, 100),
            Map.entry(Items.f_41845_, 300), Map.entry(Items.f_41880_, 300), Map.entry(Items.f_42438_, 200),
            Map.entry(Items.f_244406_, 800), Map.entry(Items.f_42453_, 1200), Map.entry(Items.f_220207_, 1200));

    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        if (stack.m_41619_()) return 0;
        // This stub never asks the item for its own burn time, which Forge checks before falling
        // back to the vanilla table.
        int burnTime = VANILLA_BURNS.getOrDefault(stack.m_41720_(), 0);
        FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack, burnTime, recipeType);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getBurnTime() < 0 ? burnTime : event.getBurnTime();
    }
}
