// Stand-in for the host (Forge 47): the side the game runs on (the host's side property: a client run sets CLIENT).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = "CLIENT".equals(System.getProperty("host.side")) ? Dist.CLIENT : Dist.DEDICATED_SERVER;
}
