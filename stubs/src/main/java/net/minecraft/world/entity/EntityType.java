// Stand-in for the host (Minecraft 1.20.1): a kind of entity, with its size, category and factory.
package net.minecraft.world.entity;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.MappedRegistry;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<Chicken> f_20555_ = new EntityType<>(Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F);
    public static final EntityType<Pig> f_20510_ = new EntityType<>(Pig::new, MobCategory.CREATURE, 0.9F, 0.9F);
    public static final EntityType<AreaEffectCloud> f_20476_ = new EntityType<>(null, MobCategory.MISC, 6.0F, 0.5F);
    public static final EntityType<Snowball> f_20477_ = new EntityType<>(null, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<FishingHook> f_20533_ = new EntityType<>(null, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Arrow> f_20548_ = new EntityType<>(null, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(null, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Warden> f_217015_ = new EntityType<>(Warden::new, MobCategory.MONSTER, 0.9F, 2.9F);
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    @SuppressWarnings("unchecked")
    public Holder.Reference<EntityType<?>> m_204041_() {
        // A new holder is built on each call, while Minecraft keeps one holder per type.
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256939_, BuiltInRegistries.f_256780_.m_7981_(this)), this);
    }

    public T m_20615_(Level level) {
        // A type built with no factory throws here, while Minecraft builds these entities and
        // gives null for a player.
        return factory.m_20721_(this, level);
    }

    @SuppressWarnings("unchecked")
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return ((MappedRegistry<EntityType<?>>) BuiltInRegistries.f_256780_).isInTag(tag, this);
    }

    /** The stack's entity data and name are not applied here. */
    public static <T extends Entity> Consumer<T> m_263562_(ServerLevel level, ItemStack stack, Player player) {
        return entity -> {
        };
    }

    public ResourceLocation m_20677_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
        return new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    public MobCategory m_20674_() {
        return category;
    }

    public float m_20678_() {
        return width;
    }

    public float m_20679_() {
        return height;
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20719_() {
            // The builder comes back unchanged, while Minecraft records the setting on it.
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            // The id is ignored here, while Minecraft uses it to look up the type's data-fixer
            // schema.
            return new EntityType<>(factory, category, width, height);
        }
    }
}
