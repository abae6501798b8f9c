package evvomex.thesift.advancement;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * The mod's scripted advancements: each has one "event" criterion that only this code awards.
 */
public final class ModAdvancements {
    private ModAdvancements() {}

    /** Awards the_sift:<path> with every criterion still open; nothing when it is missing or done. */
    public static void award(ServerPlayer player, String path) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", path));
        if (advancement == null) return;
        for (String criterion : advancement.m_138325_().keySet()) player.m_8960_().m_135988_(advancement, criterion);
    }

    public static void awardNearby(ServerLevel level, Vec3 centre, double radius, String path) {
        for (ServerPlayer player : level.m_8795_(player -> player.m_20182_().m_82557_(centre) <= radius * radius)) award(player, path);
    }
}
