/*
 * Keeps one static set of RiftEntity instances shared by every level on both logical sides. Rifts
 * add and remove themselves, and loaded() hands out that same set.
 */
package evvomex.thesift.world;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import evvomex.thesift.entity.RiftEntity;

/** The rifts loaded in any level: each adds itself when it enters a level and leaves when removed or unloaded. */
public final class RiftDirectory {
    /** The client's and the server's rifts both come and go here, from their own threads. */
    private static final Set<RiftEntity> LOADED = ConcurrentHashMap.newKeySet();

    private RiftDirectory() {}

    public static void add(RiftEntity rift) {
        // Adding a rift already present still leaves a single entry.
        LOADED.add(rift);
    }

    public static void remove(RiftEntity rift) {
        LOADED.remove(rift);
    }

    /**
     * Returns the live set, not a copy. Iterating it while another thread adds or removes rifts
     * does not throw, and may or may not show those changes.
     */
    public static Collection<RiftEntity> loaded() {
        return LOADED;
    }
}
