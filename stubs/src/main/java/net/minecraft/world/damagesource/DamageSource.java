// Stand-in for the host (Minecraft 1.20.1): a hit, with its damage type and the entities behind it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    /** A source of no type, for events posted by hand. */
    public DamageSource() {
        this(null, null, null);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.m_203656_(tag);
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    /** death.attack.<msgId> with the victim, and the one who caused it when there is one. */
    public Component m_6157_(LivingEntity target) {
        String key = "death.attack." + type.m_203334_().f_268677_();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        // No .player variant crediting the last attacker and no .item variant for a named weapon,
        // both of which the host's message adds.
        return killer == null ? Component.m_237110_(key, target.m_5446_()) : Component.m_237110_(key, target.m_5446_(), killer.m_5446_());
    }
}
