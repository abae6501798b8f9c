/*
 * Starts the program in a static initialiser, so it happens once, on first use of the class.
 */
package evvomex.thesift;

import host.Launcher;

/**
 * Starts the program once per test run through the host stand-in, as Forge would.
 */
public final class TestLaunch {
    public static final Launcher LAUNCHER;

    static {
        try {
            // A failure becomes an ExceptionInInitializerError, which leaves the class unusable
            // for the rest of the run.
            LAUNCHER = Launcher.start(TheSiftMod.class, System.out);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestLaunch() {}
}
