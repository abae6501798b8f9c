/*
 * When JUnit opens its launcher session, switches the thread's context class loader to the host
 * loader for the chosen side and forces that side's launch class to initialise.
 */
package evvomex.thesift;

import host.HostClassLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the tests through the host's class loader, so they run with the mixins applied, as the program does; the
 * system property {@code host.side} (SERVER unless set) picks the side Mixin runs for. It then starts the program for
 * that side ({@link TestLaunch}, or the client's {@code ClientTestLaunch}) before any test runs, so no test depends on
 * another having started it.
 */
public final class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        String side = System.getProperty("host.side", "SERVER");
        ClassLoader loader = HostClassLoader.get(side);
        // The context loader is set first, so later lookups that go through it resolve within the
        // host loader.
        Thread.currentThread().setContextClassLoader(loader);
        try {
            // Initialising the class through the host loader runs its static startup. Any value
            // other than CLIENT selects the server class.
            Class.forName(side.equals("CLIENT") ? "evvomex.thesift.client.ClientTestLaunch" : "evvomex.thesift.TestLaunch", true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
