/*
 * Gives each custom willow item the furnace burn time of a vanilla item by listening for Forge's
 * burn-time event. register builds the item-to-vanilla map once, and on every event the listener
 * looks up the burning stack's item in it, leaving unmapped items alone. counterparts builds a new
 * insertion-ordered map on each call, so a caller's map is separate from the one the listener
 * holds.
 */
package evvomex.thesift.item;

import java.util.LinkedHashMap;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;

/**
 * Gives custom wood and willow items the furnace burn time of their vanilla
 * wood counterpart, so the custom wood smelts like wood.
 */
public final class ModFuels {
    private ModFuels() {}

    public static void register() {
        // Built once and captured by the listener, so the ModBlocks and ModItems fields must
        // already be set; if they were still null, the entries would all collapse onto one null
        // key.
        Map<Item, Item> fuels = counterparts();
        MinecraftForge.EVENT_BUS.addListener((FurnaceFuelBurnTimeEvent event) -> {
            // Lookup is by the stack's item only; a miss gives null and the event keeps whatever
            // burn time it already has.
            Item equivalent = fuels.get(event.getItemStack().m_41720_());
            // A new one-item vanilla stack is measured, so the burn time does not depend on the
            // burning stack's count or data, and the recipe type is passed on unchanged.
            if (equivalent != null) {
                // Resolve through Forge's normal hook with the vanilla item so other
                // burn-time listeners apply as they would for that item.
                event.setBurnTime(ForgeHooks.getBurnTime(
                        new ItemStack(equivalent), event.getRecipeType()));
            }
        });
    }

    public static Map<Item, Item> counterparts() {
        // LinkedHashMap keeps insertion order, so iteration yields the overgrown willow entries
        // first and the ash willow entries after them.
        Map<Item, Item> result = new LinkedHashMap<>();
        // Each custom item maps to one vanilla item, and most vanilla targets appear twice, once
        // for each willow variant.
        result.put(ModBlocks.OVERGROWN_WILLOW_PLANKS_ITEM, Items.f_42647_);
        result.put(ModBlocks.OVERGROWN_WILLOW_LOG_ITEM, Items.f_41837_);
        result.put(ModBlocks.OVERGROWN_WILLOW_WOOD_ITEM, Items.f_41888_);
        result.put(ModBlocks.OVERGROWN_WILLOW_STAIRS_ITEM, Items.f_42008_);
        result.put(ModBlocks.OVERGROWN_WILLOW_SLAB_ITEM, Items.f_41914_);
        result.put(ModBlocks.OVERGROWN_WILLOW_FENCE_ITEM, Items.f_42038_);
        result.put(ModBlocks.OVERGROWN_WILLOW_FENCE_GATE_ITEM, Items.f_42030_);
        result.put(ModBlocks.OVERGROWN_WILLOW_DOOR_ITEM, Items.f_42342_);
        result.put(ModBlocks.OVERGROWN_WILLOW_TRAPDOOR_ITEM, Items.f_42056_);
        result.put(ModBlocks.OVERGROWN_WILLOW_PRESSURE_PLATE_ITEM, Items.f_41968_);
        result.put(ModBlocks.OVERGROWN_WILLOW_BUTTON_ITEM, Items.f_42084_);
        // Both sapling items share the same vanilla counterpart.
        result.put(ModBlocks.OVERGROWN_WILLOW_SAPLING_ITEM, Items.f_42799_);
        result.put(ModBlocks.ASH_WILLOW_SAPLING_ITEM, Items.f_42799_);
        result.put(ModBlocks.STRIPPED_OVERGROWN_WILLOW_LOG_ITEM, Items.f_41845_);
        result.put(ModBlocks.STRIPPED_OVERGROWN_WILLOW_WOOD_ITEM, Items.f_41880_);
        result.put(ModBlocks.OVERGROWN_WILLOW_SIGN_ITEM, Items.f_42438_);
        result.put(ModBlocks.OVERGROWN_WILLOW_HANGING_SIGN_ITEM, Items.f_244406_);
        // Boat items are fuel as well, alongside the dispenser behaviour registered for them in
        // ModDispensers.
        result.put(ModItems.OVERGROWN_WILLOW_BOAT, Items.f_42453_);
        result.put(ModItems.OVERGROWN_WILLOW_CHEST_BOAT, Items.f_220207_);
        result.put(ModBlocks.ASH_WILLOW_PLANKS_ITEM, Items.f_42647_);
        result.put(ModBlocks.ASH_WILLOW_LOG_ITEM, Items.f_41837_);
        result.put(ModBlocks.ASH_WILLOW_WOOD_ITEM, Items.f_41888_);
        result.put(ModBlocks.ASH_WILLOW_STAIRS_ITEM, Items.f_42008_);
        result.put(ModBlocks.ASH_WILLOW_SLAB_ITEM, Items.f_41914_);
        result.put(ModBlocks.ASH_WILLOW_FENCE_ITEM, Items.f_42038_);
        result.put(ModBlocks.ASH_WILLOW_FENCE_GATE_ITEM, Items.f_42030_);
        result.put(ModBlocks.ASH_WILLOW_DOOR_ITEM, Items.f_42342_);
        result.put(ModBlocks.ASH_WILLOW_TRAPDOOR_ITEM, Items.f_42056_);
        result.put(ModBlocks.ASH_WILLOW_PRESSURE_PLATE_ITEM, Items.f_41968_);
        result.put(ModBlocks.ASH_WILLOW_BUTTON_ITEM, Items.f_42084_);
        result.put(ModBlocks.STRIPPED_ASH_WILLOW_LOG_ITEM, Items.f_41845_);
        result.put(ModBlocks.STRIPPED_ASH_WILLOW_WOOD_ITEM, Items.f_41880_);
        result.put(ModBlocks.ASH_WILLOW_SIGN_ITEM, Items.f_42438_);
        result.put(ModBlocks.ASH_WILLOW_HANGING_SIGN_ITEM, Items.f_244406_);
        result.put(ModItems.ASH_WILLOW_BOAT, Items.f_42453_);
        result.put(ModItems.ASH_WILLOW_CHEST_BOAT, Items.f_220207_);
        // A fresh map on every call, so changing the returned map never affects the one the
        // burn-time listener captured.
        return result;
    }
}
