/*
 * Client rendering setup for the ichor fluid type: still and flowing textures from the the_sift
 * namespace and an untinted colour.
 */
package evvomex.thesift.fluid;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;

public final class IchorFluidType extends FluidType {
    public IchorFluidType(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return new ResourceLocation("the_sift", "block/ichor_still");
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return new ResourceLocation("the_sift", "block/ichor_flow");
            }

            @Override
            public ResourceLocation getOverlayTexture() {
                // The overlay reuses the flowing texture.
                return new ResourceLocation("the_sift", "block/ichor_flow");
            }

            @Override
            public int getTintColor() {
                // Opaque white in ARGB, so textures keep their own colours.
                return 0xFFFFFFFF;
            }
        });
    }
}
