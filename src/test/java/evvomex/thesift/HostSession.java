package evvomex.thesift;

import host.HostClassLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the tests through the host's class loader, so they run with the mixins applied, as the program does; the
 * system property {@code host.side} (SERVER unless set) picks the side Mixin runs for.
 */
public final class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(HostClassLoader.get(System.getProperty("host.side", "SERVER")));
    }
}
