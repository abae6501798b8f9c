/*
 * Runs one background update lookup through ModrinthUpdates.fetch and, when a result arrives,
 * shows a message with a clickable link to its page. tick has to be called repeatedly. The first
 * call with both client fields set starts the request, later calls poll it, and the call that sees
 * it finished displays any result and sets done, so every call after that returns at once.
 */
package evvomex.thesift.client.update;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class SiftUpdateNotifier {
    private final String game;
    private final String loader;
    private final String installed;
    private CompletableFuture<Optional<ModrinthUpdates.Update>> request;
    // The check can be turned off with -Dthe_sift.checkForUpdates=false
    private boolean done = !Boolean.parseBoolean(System.getProperty("the_sift.checkForUpdates", "true"));

    public SiftUpdateNotifier(String game, String loader, String installed) {
        this.game = game;
        this.loader = loader;
        this.installed = installed;
    }

    public void tick(Minecraft client) {
        // Nothing starts until both f_91074_ and f_91073_ are non-null. The system property makes
        // done true from the start, which skips the check entirely.
        if (done || client.f_91074_ == null || client.f_91073_ == null) return;
        if (request == null) {
            // A 12-second timeout and any exception both become Optional.empty(), so join below
            // does not throw, and a slow or failed lookup simply shows nothing.
            request = CompletableFuture
                .supplyAsync(() -> ModrinthUpdates.fetch(game, loader, installed))
                .completeOnTimeout(Optional.empty(), 12, TimeUnit.SECONDS)
                .exceptionally(ignored -> Optional.empty());
            // Returning here leaves polling to later ticks; isDone is checked each tick, so join
            // never blocks.
            return;
        }
        if (!request.isDone()) return;

        done = true;
        request.join().ifPresent(update -> {
            MutableComponent link = Component.m_237115_("message.the_sift.update_download")
                .m_130938_(style -> style
                    .m_131140_(ChatFormatting.AQUA)
                    .m_131162_(true)
                    .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, update.page().toString())));
            client.f_91065_.m_93076_().m_93785_(
                Component.m_237110_("message.the_sift.update_available", update.version(), link));
        });
        // Dropping the finished future clears the only reference this object holds to it; done
        // keeps it from being recreated.
        request = null;
    }
}
