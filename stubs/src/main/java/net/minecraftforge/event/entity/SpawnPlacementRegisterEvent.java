// Stand-in for the host (Forge 47): the mod-bus event on which mods give their entity types' spawn placements; each rule goes to SpawnPlacements.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Only the predicate is kept in this stub; Forge also keeps the placement type and
        // heightmap and applies the operation.
        SpawnPlacements.PREDICATES.put(entityType, predicate);
    }

    public enum Operation {
        REPLACE
    }
}
