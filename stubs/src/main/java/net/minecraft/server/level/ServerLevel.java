// Stand-in for the host (Minecraft 1.20.1): a server-side dimension.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.m_206579_());
        this.server = server;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public void m_8793_(BooleanSupplier hasTimeLeft) {
        m_46463_();
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_9236_() == this && predicate.test(player)).toList();
    }
}
