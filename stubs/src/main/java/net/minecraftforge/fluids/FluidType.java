// Stand-in for the host (Forge 47): the properties a fluid shares with its flowing form.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class FluidType {
    private Object renderProperties;

    /** On the client, the type's client extensions are made as it is. */
    public FluidType(Properties properties) {
        // The properties are ignored here; Forge reads the type's density, viscosity and other
        // values from them.
        if (FMLEnvironment.dist == Dist.CLIENT) initializeClient(extensions -> renderProperties = extensions);
    }

    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    public static final class Properties {
        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }
    }
}
