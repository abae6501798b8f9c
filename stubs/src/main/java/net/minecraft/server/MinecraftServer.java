// Stand-in for the host (Minecraft 1.20.1): the server with its levels and players; a tick posts Forge's server tick events around the level ticks.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.CommandStorage;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements AutoCloseable {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RegistryAccess registries = RegistryAccess.create();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final LootDataManager lootData = new LootDataManager();
    private final PrimaryLevelData worldData = new PrimaryLevelData();
    private final CommandStorage commandStorage = new CommandStorage();
    private int tickCount;

    public MinecraftServer(List<ResourceKey<Level>> dimensions) {
        for (ResourceKey<Level> dimension : dimensions) levels.put(dimension, new ServerLevel(this, dimension));
    }

    public CommandStorage m_129897_() {
        return commandStorage;
    }

    public RegistryAccess m_206579_() {
        return registries;
    }

    public WorldData m_129910_() {
        return worldData;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public boolean m_18695_() {
        return true;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public LootDataManager m_278653_() {
        return lootData;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public int m_129921_() {
        return tickCount;
    }

    public void m_5705_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTimeLeft, this));
        tickCount++;
        levels.values().forEach(level -> level.m_8793_(hasTimeLeft));
        playerList.m_11314_().forEach(player -> player.m_8119_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTimeLeft, this));
    }

    @Override
    public void close() {
    }
}
