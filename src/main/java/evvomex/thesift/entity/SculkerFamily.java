/*
 * Static membership tests for the mod's sculker creatures. contains decides who projectiles ignore
 * and who cancels their homing, while isSifterEnemy names the three species that Seedlings also
 * hunt.
 */
package evvomex.thesift.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;

public final class SculkerFamily {
    public static final TagKey<EntityType<?>> SCULKERS = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("the_sift", "sculkers"));

    private SculkerFamily() {
    }

    /**
     * Narrower than contains: Monarch, Warden and tagged types are not included.
     */
    public static boolean isSifterEnemy(Entity entity) {
        return entity instanceof ScavengerEntity || entity instanceof StalkerEntity || entity instanceof DarkSnifferEntity;
    }

    public static boolean contains(Entity entity) {
        // The fixed classes are checked first; the entity-type tag the_sift:sculkers extends
        // membership to other types, and the null guard makes contains(null) false.
        return entity instanceof MonarchEntity || entity instanceof StalkerEntity
                || entity instanceof ScavengerEntity || entity instanceof DarkSnifferEntity
                || entity instanceof Warden
                || (entity != null && entity.m_6095_().m_204041_().m_203656_(SCULKERS));
    }
}
