/*
 * Vanilla boat whose drop item is ModItems.OVERGROWN_WILLOW_BOAT, so breaking it returns the
 * overgrown willow boat item.
 */
package evvomex.thesift.entity;

import evvomex.thesift.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Boat whose item is the overgrown willow boat.
 */
public final class OvergrownWillowBoat extends Boat {
	public OvergrownWillowBoat(EntityType<? extends Boat> type, Level level) {
		super(type, level);
	}

	@Override
	public Item m_38369_() {
		return ModItems.OVERGROWN_WILLOW_BOAT;
	}
}
