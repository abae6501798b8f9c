/*
 * Exercises ForgeEvents, which exposes callback registries that are fed from Forge events. Each
 * test registers callbacks, then posts the matching Forge event on MinecraftForge.EVENT_BUS or
 * runs a server tick, and checks the order, arguments and cancellation results the callbacks
 * produced. Nothing here unregisters a callback, so registrations pile up across tests. That is
 * why each callback filters on the players of its own test instance before recording or returning
 * anything other than PASS or true.
 */
package evvomex.thesift.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.TestLaunch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

class ForgeEventsTest {
    /**
     * JUnit builds a new instance for every test, so each test gets a fresh player object; the
     * callbacks compare against this object by identity.
     */
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
    private final ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);

    @Test
    void serverTickSplitsIntoStartAndEnd() {
        List<String> seen = new ArrayList<>();
        // The start callback records the tick counter before the tick runs, and the end callback
        // records it after. The expected pair tick and tick + 1 shows the counter advances between
        // the two.
        ForgeEvents.ServerTickEvents.START_SERVER_TICK.register(server -> seen.add("start " + server.m_129921_()));
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(server -> seen.add("end " + server.m_129921_()));
        int tick = TestLaunch.LAUNCHER.server.m_129921_();
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(List.of("start " + tick, "end " + (tick + 1)), seen);
    }

    @Test
    void useResultOtherThanPassCancelsAndIsReported() {
        // The item callback fails only for this player's off hand; every other use passes, so
        // callbacks left over from earlier tests stay neutral.
        ForgeEvents.UseItemCallback.EVENT.register((user, world, hand) -> user == player && hand == InteractionHand.OFF_HAND ? InteractionResult.FAIL : InteractionResult.PASS);
        ForgeEvents.UseBlockCallback.EVENT.register((user, world, hand, hit) -> user == player ? InteractionResult.SUCCESS : InteractionResult.PASS);
        PlayerInteractEvent.RightClickItem failed = new PlayerInteractEvent.RightClickItem(player, InteractionHand.OFF_HAND);
        // Forge's post returns true when the event was cancelled. A FAIL result must cancel the
        // event and also be stored as its cancellation result.
        assertTrue(MinecraftForge.EVENT_BUS.post(failed));
        assertEquals(InteractionResult.FAIL, failed.getCancellationResult());
        PlayerInteractEvent.RightClickItem passed = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        // PASS leaves the event uncancelled, and PASS is still reported as its result.
        assertFalse(MinecraftForge.EVENT_BUS.post(passed));
        assertEquals(InteractionResult.PASS, passed.getCancellationResult());
        // The block event has no hit result, and the callback ignores its hit argument. SUCCESS,
        // being other than PASS, cancels the event just as FAIL does.
        PlayerInteractEvent.RightClickBlock block = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0), null);
        assertTrue(MinecraftForge.EVENT_BUS.post(block));
        assertEquals(InteractionResult.SUCCESS, block.getCancellationResult());
    }

    @Test
    void breakCallbacksShareOneListenerAndSkipCanceledBreaks() {
        BlockPos kept = new BlockPos(5, 70, 5), broken = new BlockPos(6, 70, 5);
        // chest is registered with the level at broken, so the break callbacks must receive that
        // same block entity for broken.
        BlockEntity chest = new BlockEntity(null, broken, null) {};
        level.m_151523_(chest);
        // This HIGH-priority listener cancels the break at kept before the break callbacks see it,
        // so neither callback records kept.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, (BlockEvent.BreakEvent e) -> { if (e.getPos().equals(kept)) e.setCanceled(true); });
        List<String> seen = new ArrayList<>();
        ForgeEvents.PlayerBlockBreakEvents.AFTER.register((world, user, pos, state, entity) -> { if (user == player) seen.add("first " + pos + " " + (entity == chest)); });
        ForgeEvents.PlayerBlockBreakEvents.AFTER.register((world, user, pos, state, entity) -> { if (user == player) seen.add("second " + pos); });
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, kept, null, player));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, broken, null, player));
        // Both callbacks ran for broken in the order they were registered; true means the entity
        // argument was the chest.
        assertEquals(List.of("first " + broken + " true", "second " + broken), seen);
    }

    @Test
    void firstDeathVetoCancelsAndStopsTheDeathCallbacks() {
        ServerPlayer survivor = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        List<String> seen = new ArrayList<>();
        // The first ALLOW_DEATH callback vetoes only survivor; the second records every check it
        // sees, for survivor or player.
        ForgeEvents.ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> entity != survivor);
        ForgeEvents.ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> { if (entity == survivor || entity == player) seen.add("veto " + amount); return true; });
        ForgeEvents.ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> { if (entity == survivor || entity == player) seen.add("died " + (entity == player)); });
        LivingDeathEvent saved = new LivingDeathEvent(survivor, new DamageSource());
        // The veto cancels the death event. The empty list shows that neither the second
        // ALLOW_DEATH callback nor AFTER_DEATH ran for survivor.
        assertTrue(MinecraftForge.EVENT_BUS.post(saved));
        assertEquals(List.of(), seen);
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource())));
        // For player, no callback vetoes, so both run. The expected amount is Float.MAX_VALUE,
        // because the posted death event gives no damage amount. AFTER_DEATH then runs with true
        // for player.
        assertEquals(List.of("veto " + Float.MAX_VALUE, "died true"), seen);
    }

    @Test
    void respawnPassesWhetherTheCloneWasNotADeath() {
        ServerPlayer copy = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        List<Boolean> aliveChanged = new ArrayList<>();
        // The callback asserts that the old player is passed first and records its third argument
        // only when the new player is copy.
        ForgeEvents.ServerPlayerEvents.AFTER_RESPAWN.register((old, current, alive) -> { if (current == copy) { assertSame(player, old); aliveChanged.add(alive); } });
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(copy, player, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(copy, player, false));
        // A Clone with true gave false and a Clone with false gave true, so the third argument is
        // the negation of the event's last constructor argument.
        assertEquals(List.of(false, true), aliveChanged);
    }
}
