/*
 * Mixin accessors expose the `entries` array of `LootPool` as a getter and a setter. `@Mutable`
 * lets the setter assign a final field, so callers swap in a whole new array rather than editing
 * it in place.
 */
package evvomex.thesift.mixin;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor to read and replace the {@link LootPool} entries array.
 */
@Mixin(LootPool.class)
public interface AncientCityPoolAccessor {

    @Accessor("entries")
    LootPoolEntryContainer[] theSift$getEntries();

    @Mutable
    @Accessor("entries")
    void theSift$setEntries(LootPoolEntryContainer[] entries);
}
