/*
 * Rewrites grimstone to soulshale in ids of the_sift, so the_sift:grimstone_tiles becomes
 * the_sift:soulshale_tiles. Null, other namespaces and ids without grimstone come back unchanged.
 */
package evvomex.thesift.compat;

import net.minecraft.resources.ResourceLocation;

public final class SoulshaleIds {
    private SoulshaleIds() {
    }

    public static ResourceLocation upgrade(ResourceLocation id) {
        if (id == null || !id.m_135827_().equals("the_sift") || !id.m_135815_().contains("grimstone")) return id;
        return new ResourceLocation("the_sift", id.m_135815_().replace("grimstone", "soulshale"));
    }
}
