/*
 * Holds the one client launcher that all client tests share, started when this class first loads.
 */
package evvomex.thesift.client;

import evvomex.thesift.TheSiftMod;

import host.ClientLauncher;

/**
 * Starts the program once per client test run through the host stand-in's client start, as the game client would.
 */
public final class ClientTestLaunch {
    public static final ClientLauncher CLIENT;

    static {
        try {
            CLIENT = ClientLauncher.start(TheSiftMod.class, System.out);
        } catch (Exception e) {
            // A failed start surfaces as an initializer error, so every test that touches CLIENT
            // fails instead of running without a client.
            throw new ExceptionInInitializerError(e);
        }
    }

    private ClientTestLaunch() {}
}
