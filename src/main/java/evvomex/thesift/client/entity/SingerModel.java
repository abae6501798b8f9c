/*
 * Supplies GeckoLib with the Singer's geometry, texture and animation files under "the_sift".
 * SingerRenderer and SingerSoulBlockLayer look up bones from this geometry by the name held_soul.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.SingerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SingerModel extends GeoModel<SingerEntity> {
	@Override
	public ResourceLocation getModelResource(SingerEntity singer) {
		return new ResourceLocation("the_sift", "geo/singer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(SingerEntity singer) {
		return new ResourceLocation("the_sift", "textures/entity/singer/singer.png");
	}

	@Override
	public ResourceLocation getAnimationResource(SingerEntity animatable) {
		return new ResourceLocation("the_sift", "animations/singer.animation.json");
	}
}
