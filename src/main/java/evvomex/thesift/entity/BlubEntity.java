/*
 * Defines a tameable GeckoLib mob whose only synced value is a variant id. The id is picked from
 * the biome on first spawn, read back through BlubVariant, and saved by name. The goal list holds
 * only the berry-eating goal, and the offspring factory always returns null. Two animation
 * controllers stay idle until their happy animation is triggered, while the sitting and tower
 * queries read vanilla state and keep nothing of their own.
 */
package evvomex.thesift.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A tameable creature that grazes on blubby berries (BlubEatBerriesGoal). Blubs stack into towers by
 * riding one another; its look comes from the biome it spawned in (BlubVariant).
 */
public class BlubEntity extends TamableAnimal implements GeoEntity {
    /**
     * Variant id, synced to clients so renderers can read it. It holds BlubVariant.DEFAULT until a
     * spawn or a load replaces it.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.m_135353_(BlubEntity.class, EntityDataSerializers.f_135028_);
    private static final RawAnimation HAPPY = RawAnimation.begin().thenPlay("happy");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BlubEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base mob attributes with 10 health and 0.25 movement speed. ModEntities registers the
        // built result for BLUB.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defines the slot with DEFAULT's id, so a blub always has a valid variant before
        // finalizeSpawn or a load overwrites it.
        m_20088_().m_135372_(DATA_VARIANT, BlubVariant.DEFAULT.id());
    }

    @Override
    protected void m_8099_() {
        // Priority 3 in the goal selector. It is the only goal added here, so this class gives the
        // blub no wandering or following goals.
        f_21345_.m_25352_(3, new BlubEatBerriesGoal(this));
    }

    public BlubVariant getVariant() {
        return BlubVariant.fromId(m_20088_().m_135370_(DATA_VARIANT));
    }

    /** Sitting down, whether ordered to or on its own. */
    public boolean isBlubSitting() {
        return m_21825_();
    }

    /** Riding another blub or carrying one. */
    public boolean isInBlubTower() {
        // True for every blub in a tower: the bottom one has a blub passenger, the top one rides a
        // blub, and a middle one has both.
        return m_20202_() instanceof BlubEntity || m_146895_() instanceof BlubEntity;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // Runs for fresh spawns, not for loaded ones. The biome at the blub's block position and
        // the entity's own random pick the variant before the vanilla spawn setup continues.
        m_20088_().m_135381_(DATA_VARIANT, BlubVariant.forBiome(level.m_204166_(m_20183_()), m_217043_()).id());
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stored by serialized name rather than by id, so saved blubs don't depend on how
        // BlubVariant numbers its ids.
        tag.m_128359_("Variant", getVariant().serializedName());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Read after super, so the saved variant replaces the default set when the data was
        // defined.
        m_20088_().m_135381_(DATA_VARIANT, BlubVariant.fromName(tag.m_128461_("Variant")).id());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Neither predicate sets an animation, so each controller plays nothing until its "happy"
        // animation is triggered; 5 is the transition length in ticks.
        controllers.add(new AnimationController<>(this, "body", 5, state -> PlayState.CONTINUE).triggerableAnim("happy", HAPPY));
        controllers.add(new AnimationController<>(this, "ears", 5, state -> PlayState.CONTINUE).triggerableAnim("happy", HAPPY));
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
