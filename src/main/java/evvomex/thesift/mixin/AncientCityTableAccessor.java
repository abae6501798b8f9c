/*
 * A mixin accessor that gives any LootTable cast to this interface a getter for its pools field.
 * The getter returns the field's own list object, not a copy.
 */
package evvomex.thesift.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor to read the {@link LootTable} pools list.
 */
@Mixin(LootTable.class)
public interface AncientCityTableAccessor {

    @Accessor("pools")
    List<LootPool> theSift$getPools();
}
