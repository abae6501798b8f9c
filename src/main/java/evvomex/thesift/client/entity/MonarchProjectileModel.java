/*
 * GeckoLib model for the monarch's projectiles that reuses the pollinator projectile geometry and
 * animation files. It picks a summon or an explosion texture from a flag fixed at construction.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchProjectileEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MonarchProjectileModel extends GeoModel<MonarchProjectileEntity> {
    /**
     * True selects the summon texture and false the explosion texture. MonarchProjectileRenderer
     * passes its own constructor flag here, so each renderer instance shows only one kind.
     */
    private final boolean summon;

    public MonarchProjectileModel(boolean summon) {
        this.summon = summon;
    }

    @Override
    public ResourceLocation getModelResource(MonarchProjectileEntity projectile) {
        return new ResourceLocation("the_sift", "geo/pollinator_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MonarchProjectileEntity projectile) {
        return this.summon
                ? new ResourceLocation("the_sift", "textures/entity/monarch/monarch_summon_projectile.png")
                : new ResourceLocation("the_sift", "textures/entity/monarch/monarch_explosion_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MonarchProjectileEntity entity) {
        return new ResourceLocation("the_sift", "animations/pollinator_projectile.animation.json");
    }
}
