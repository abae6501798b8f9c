// Stand-in for the host (Minecraft 1.20.1): a player connected to the server.
package net.minecraft.server.level;

import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;

import java.util.Optional;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.f_8924_ = server;
        new ServerGamePacketListenerImpl(this);
    }

    /** The player is its own camera here. */
    @Override
    public void m_6278_(Stat<?> stat, int amount) {
        stats.m_13023_(this, stat, amount);
    }

    public ServerStatsCounter m_8951_() {
        return stats;
    }

    /**
     * Always the player itself here; the host returns the entity it spectates, if any.
     */
    public Entity m_8954_() {
        return this;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** Moves the player into the level at the position, as a dimension change does. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_284535_(level);
        m_146922_(yRot);
        m_146926_(xRot);
        m_6021_(x, y, z);
    }

    /**
     * Only the dimension and time rules of a bed: no bed works in a dimension that is not natural; then Forge's
     * SleepingTimeCheckEvent decides, and by default night allows sleep. A bed's other checks (distance, monsters,
     * obstruction) are not made.
     */
    public Either<Player.BedSleepingProblem, Unit> m_7720_(BlockPos pos) {
        if (!m_9236_().m_6042_().f_63858_()) return Either.left(Player.BedSleepingProblem.NOT_POSSIBLE_HERE);
        SleepingTimeCheckEvent event = new SleepingTimeCheckEvent(this, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(event);
        boolean timeAllows = event.getResult() == Event.Result.DEFAULT ? !m_9236_().m_46461_() : event.getResult() == Event.Result.ALLOW;
        // Even when allowed, the player is not put to sleep here; on success the host also starts
        // sleeping and sets the spawn point.
        return timeAllows ? Either.right(Unit.INSTANCE) : Either.left(Player.BedSleepingProblem.NOT_POSSIBLE_NOW);
    }
}
