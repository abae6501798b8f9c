/*
 * GeckoLib model for the monarch in which a flag fixed at construction picks the plain or echo
 * texture, while the geometry and animation files stay shared. After the superclass applies the
 * animation, setCustomAnimations adds the entity's look direction to the Head bone within fixed
 * bounds.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.MonarchEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public final class MonarchModel extends GeoModel<MonarchEntity> {
    /**
     * Set once per instance, so each model object serves exactly one texture variant.
     */
    private final boolean echo;

    public MonarchModel(boolean echo) {
        this.echo = echo;
    }

    @Override
    public ResourceLocation getModelResource(MonarchEntity monarch) {
        return new ResourceLocation("the_sift", "geo/monarch.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MonarchEntity monarch) {
        return this.echo
                ? new ResourceLocation("the_sift", "textures/entity/monarch/monarch_echo.png")
                : new ResourceLocation("the_sift", "textures/entity/monarch/monarch.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MonarchEntity entity) {
        return new ResourceLocation("the_sift", "animations/monarch.animation.json");
    }

    @Override
    public void setCustomAnimations(MonarchEntity entity, long id, AnimationState<MonarchEntity> state) {
        super.setCustomAnimations(entity, id, state);
        EntityModelData data = state.getData(DataTickets.ENTITY_MODEL_DATA);
        // Without entity model data, no look offset is applied and the animated head pose is left
        // as it is.
        if (data == null) {
            return;
        }
        this.getBone("Head").ifPresent(head -> {
            // Pitch goes through Mth.m_14036_ with bounds -35 and 35, and yaw with bounds -50 and
            // 50. Each is converted to radians and combined with the animated rotation, with pitch
            // subtracted and yaw added. For example, 35 degrees becomes about 0.611 rad.
            head.setRotX(head.getRotX() - Mth.m_14036_(data.headPitch(), -35.0F, 35.0F) * ((float) Math.PI / 180F));
            head.setRotY(head.getRotY() + Mth.m_14036_(data.netHeadYaw(), -50.0F, 50.0F) * ((float) Math.PI / 180F));
        });
    }
}
