/*
 * Adapts Forge event-bus events to callback-style Event holders, so other code registers plain
 * callbacks for server ticks, lifecycle stages, block and item use, block breaks, deaths,
 * respawns, joins and command registration. Most holders add one Forge listener per registered
 * callback. Block-break and death callbacks instead go into shared lists. For each of those two
 * kinds, a single lowest-priority listener is added on the first registration and walks its lists
 * in registration order.
 */
package evvomex.thesift.platform;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public final class ForgeEvents {
    private ForgeEvents() {}

    /**
     * Wraps the registrar a holder supplies. register only forwards the callback, so all behaviour
     * lives in the registrar lambda.
     */
    public record Event<T>(Consumer<T> registrar) {
        public void register(T callback) {
            registrar.accept(callback);
        }
    }

    public static final class ServerTickEvents {
        /**
         * Forge fires ServerTickEvent in two phases per tick, so each holder filters on the phase
         * and calls its callback once, at either the start or the end.
         */
        public static final Event<Consumer<MinecraftServer>> START_SERVER_TICK = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> { if (e.phase == TickEvent.Phase.START) callback.accept(e.getServer()); }));
        public static final Event<Consumer<MinecraftServer>> END_SERVER_TICK = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> { if (e.phase == TickEvent.Phase.END) callback.accept(e.getServer()); }));
    }

    public static final class ServerLifecycleEvents {
        /**
         * Each registration adds its own listener, which passes the server from the matching
         * lifecycle event.
         */
        public static final Event<Consumer<MinecraftServer>> SERVER_STARTED = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((ServerStartedEvent e) -> callback.accept(e.getServer())));
        public static final Event<Consumer<MinecraftServer>> SERVER_STOPPING = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((ServerStoppingEvent e) -> callback.accept(e.getServer())));
        public static final Event<Consumer<MinecraftServer>> SERVER_STOPPED = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> callback.accept(e.getServer())));
    }

    @FunctionalInterface public interface BlockUse { InteractionResult use(Player player, Level level, InteractionHand hand, BlockHitResult hit); }
    public static final class UseBlockCallback {
        /**
         * Any result other than PASS cancels the right-click and reports that result. PASS leaves
         * the event untouched, so normal handling goes on.
         */
        public static final Event<BlockUse> EVENT = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock e) -> {
            InteractionResult result = callback.use(e.getEntity(), e.getLevel(), e.getHand(), e.getHitVec()); if (result != InteractionResult.PASS) { e.setCancellationResult(result); e.setCanceled(true); }
        }));
    }

    @FunctionalInterface public interface ItemUse { InteractionResult use(Player player, Level level, InteractionHand hand); }
    public static final class UseItemCallback {
        /**
         * Follows the same rule as block use: a non-PASS result cancels the item right-click and
         * becomes its reported result.
         */
        public static final Event<ItemUse> EVENT = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickItem e) -> {
            InteractionResult result = callback.use(e.getEntity(), e.getLevel(), e.getHand()); if (result != InteractionResult.PASS) { e.setCancellationResult(result); e.setCanceled(true); }
        }));
    }

    @FunctionalInterface public interface BlockBreak { void after(Level level, Player player, BlockPos pos, BlockState state, BlockEntity entity); }
    /**
     * Shared by every AFTER registration. The flag ensures the Forge listener that walks this list
     * is added only once.
     */
    private static final List<BlockBreak> BREAKS = new ArrayList<>(); private static boolean blockBreakHookRegistered;
    public static final class PlayerBlockBreakEvents { public static final Event<BlockBreak> AFTER = new Event<>(callback -> { BREAKS.add(callback); ensureBlockBreakHook(); }); }

    @FunctionalInterface public interface Death { void after(LivingEntity entity, DamageSource source); }
    @FunctionalInterface public interface AllowDeath { boolean allow(LivingEntity entity, DamageSource source, float amount); }
    /**
     * Inside one shared listener, ALLOW_DEATHS is checked before DEATHS. deathHookRegistered
     * ensures that listener is added once.
     */
    private static final List<AllowDeath> ALLOW_DEATHS = new ArrayList<>(); private static final List<Death> DEATHS = new ArrayList<>(); private static boolean deathHookRegistered;
    public static final class ServerLivingEntityEvents { public static final Event<Death> AFTER_DEATH = new Event<>(callback -> { DEATHS.add(callback); ensureDeathHook(); }); public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(callback -> { ALLOW_DEATHS.add(callback); ensureDeathHook(); }); }

    @FunctionalInterface public interface Respawn { void after(ServerPlayer old, ServerPlayer current, boolean alive); }
    public static final class ServerPlayerEvents {
        public static final Event<Respawn> AFTER_RESPAWN = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((PlayerEvent.Clone e) -> {
            // Only server-side player pairs are passed on. alive is true only when the
            // clone did not follow a death.
            if (e.getOriginal() instanceof ServerPlayer old && e.getEntity() instanceof ServerPlayer current) callback.after(old, current, !e.isWasDeath());
        }));
        /**
         * Only server-side players reach the callback, and other logged-in entities are skipped.
         */
        public static final Event<Consumer<ServerPlayer>> JOIN = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer player) callback.accept(player);
        }));
    }

    @FunctionalInterface public interface CommandRegistration { void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context, Commands.CommandSelection selection); }
    /**
     * Passes the dispatcher, build context and command selection straight from the Forge event.
     */
    public static final class CommandRegistrationCallback { public static final Event<CommandRegistration> EVENT = new Event<>(callback -> MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent e) -> callback.register(e.getDispatcher(), e.getBuildContext(), e.getCommandSelection()))); }

    /**
     * Synchronized so that two first registrations on different threads cannot both add the
     * listener.
     */
    private static synchronized void ensureBlockBreakHook() {
        if (blockBreakHookRegistered) return; blockBreakHookRegistered = true;
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (BlockEvent.BreakEvent event) -> {
            // LOWEST priority plus the canceled check means callbacks see only breaks that the
            // other listeners let through. Levels that are not a Level are ignored.
            if (event.isCanceled() || !(event.getLevel() instanceof Level level)) return;
            // The block entity is looked up once, before any callback runs, and the same value is
            // handed to each of them.
            BlockPos pos = event.getPos(); BlockEntity entity = level.m_7702_(pos);
            for (BlockBreak callback : BREAKS) callback.after(level, event.getPlayer(), pos, event.getState(), entity);
        });
    }

    private static synchronized void ensureDeathHook() {
        if (deathHookRegistered) return; deathHookRegistered = true;
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (LivingDeathEvent event) -> {
            // Returns early when the entity's level has its f_46443_ flag set, so neither list is
            // consulted for that entity.
            LivingEntity entity = event.getEntity(); if (entity.m_9236_().f_46443_) return; DamageSource source = event.getSource();
            // Each allow callback receives Float.MAX_VALUE as the amount. The first one that
            // refuses cancels the death and returns. For example, with two allow callbacks where
            // the first returns false, the second one and every DEATHS callback are skipped.
            for (AllowDeath callback : ALLOW_DEATHS) { if (!callback.allow(entity, source, Float.MAX_VALUE)) { event.setCanceled(true); return; } }
            // Reached only when every allow callback agreed or none are registered.
            for (Death callback : DEATHS) callback.after(entity, source);
        });
    }
}
