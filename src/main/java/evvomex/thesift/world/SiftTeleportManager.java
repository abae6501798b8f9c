/*
 * Portal contact, a portal crossed between move packets and rift contact all end in travel. travel
 * applies a per-player cooldown, picks the destination level, opens the client's loading screen
 * through RiftLoadingPayload, asks SafePortalArrival for a landing spot and moves the player
 * across. After arrival the client sends SiftIntroReadyPayload, and onIntroReady moves a player
 * still standing somewhere unsafe. The cooldown map is the only shared state, keyed by player UUID
 * and holding server tick numbers.
 */
package evvomex.thesift.world;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.network.RiftLoadingPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Player travel between the Overworld and The Sift through the Sift portal or a rift. */
public final class SiftTeleportManager {
    /** Ticks a traveler must stay out of every portal before one takes them again. */
    private static final int COOLDOWN_TICKS = 40;
    /** Server tick until which each traveler is held back; contact in that time renews it. */
    private static final Map<UUID, Integer> cooldowns = new HashMap<>();

    private SiftTeleportManager() {
    }

    public static void onPortalContact(Entity entity) {
        // Portal contact has no fixed target, so the destination follows from the player's current
        // dimension.
        travel(entity, null);
    }

    /** A rift takes the player to The Sift, or out of it to the Overworld, as a portal does, under the rift's loading screen. */
    public static void onRiftContact(ServerPlayer player, boolean targetsSift) {
        // Example: with targetsSift false the player goes to the Overworld even from a dimension
        // other than The Sift, which a portal would refuse.
        travel(player, targetsSift ? TheSiftDimension.LEVEL_KEY : Level.f_46428_);
    }

    /** The trip to the other dimension, or to the rift's, once the traveler's cooldown is over. */
    private static void travel(Entity entity, ResourceKey<Level> riftTarget) {
        // Only server players pass, and the three further player checks turn some away before the
        // cooldown is touched, so a refused player does not renew it.
        if (!(entity instanceof ServerPlayer player) || player.m_5833_() || player.m_20159_() || player.m_20160_()) return;
        MinecraftServer server = player.f_8924_;
        int now = server.m_129921_();
        Integer until = cooldowns.get(player.m_20148_());
        // The deadline is renewed on every contact before it is checked, so staying in a portal
        // keeps pushing it back. Example: a trip at tick 100 sets 140; contact at 120 sets 160 and
        // is refused; with no contact after that, a touch at tick 160 or later travels. The
        // deadline is set even when the trip below fails for lack of a level or a safe spot.
        cooldowns.put(player.m_20148_(), now + COOLDOWN_TICKS);
        if (until != null && now < until) return;

        ResourceKey<Level> from = player.m_9236_().m_46472_();
        // A rift's target wins. Otherwise The Sift leads to the Overworld and the Overworld to The
        // Sift, and from any other dimension the target stays null and nothing happens.
        ResourceKey<Level> to = riftTarget != null ? riftTarget : from.equals(TheSiftDimension.LEVEL_KEY) ? Level.f_46428_
                : from.equals(Level.f_46428_) ? TheSiftDimension.LEVEL_KEY : null;
        // A destination the server has no level for also ends the trip, before any packet is sent.
        ServerLevel target = to == null ? null : server.m_129880_(to);
        if (target == null) return;

        // The start packet goes out before the search; the only path after this that sends the
        // matching end packet is a failed search.
        RiftLoadingPayload.send(player, true, riftTarget != null);
        Optional<Vec3> arrival = SafePortalArrival.findForEntry(target, player, player.m_20182_());
        if (arrival.isEmpty()) {
            // No safe spot: the trip is called off and the client's loading screen closed.
            RiftLoadingPayload.send(player, false, riftTarget != null);
            return;
        }
        Vec3 spot = arrival.get();
        player.m_8999_(target, spot.f_82479_, spot.f_82480_, spot.f_82481_, player.m_146908_(), player.m_146909_());
    }

    /** Catches a player who moved through a portal's slab between two move packets. */
    public static void onPlayerMovement(ServerPlayer player, Vec3 previousPos) {
        Level level = player.m_9236_();
        // The path box spans the player's box now and the same box moved back to previousPos, so
        // every block swept between the two packets is tested. Example: a one-block step east
        // widens the box by one block on its west side.
        AABB path = player.m_20191_().m_82367_(player.m_20191_().m_82383_(previousPos.m_82546_(player.m_20182_())));
        // Any one matching block triggers a single contact, which still has to pass travel's
        // cooldown.
        if (BlockPos.m_121921_(path).anyMatch(pos -> {
            BlockState state = level.m_8055_(pos);
            return SiftPortalBlock.isActivePortal(state) && SiftPortalBlock.crossesPortal(player, pos, state, previousPos);
        })) {
            onPortalContact(player);
        }
    }

    /** Side-neutral: whether the player's box touches an active portal's slab. */
    public static boolean isTouchingPortal(Player player) {
        // Tests only the blocks under the player's current box, unlike the swept box in
        // onPlayerMovement.
        Level level = player.m_9236_();
        return BlockPos.m_121921_(player.m_20191_()).anyMatch(pos -> {
            BlockState state = level.m_8055_(pos);
            return SiftPortalBlock.isActivePortal(state) && SiftPortalBlock.intersectsPortal(player, pos, state);
        });
    }

    /** The client stands ready in The Sift; a player left in an unsafe spot is moved to the nearest safe one. */
    public static void onIntroReady(ServerPlayer player) {
        // Acts only for a player on a server level in The Sift; a ready packet from anywhere else
        // is ignored.
        if (!(player.m_9236_() instanceof ServerLevel level) || !level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return;
        // A player already standing somewhere safe is left where they are.
        if (SafePortalArrival.safe(level, player, player.m_20182_())) return;
        // The move stays within The Sift; if no safe spot is found, the player stays put.
        SafePortalArrival.find(level, player, player.m_20182_())
                .ifPresent(spot -> player.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_));
    }
}
