// Stand-in for the host (Minecraft 1.20.1): an entity's synced values, kept by id; nothing is sent to clients here.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** Ids count on from the nearest superclass that defined any, as the host numbers them. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> type = owner.getSuperclass(); type != null; type = type.getSuperclass()) {
            if (LAST_IDS.containsKey(type)) {
                id = LAST_IDS.get(type) + 1;
                break;
            }
        }
        id = Math.max(id, LAST_IDS.getOrDefault(owner, -1) + 1);
        // The host refuses ids above 254; this stub never does.
        LAST_IDS.put(owner, id);
        return new EntityDataAccessor<>(id);
    }

    /**
     * Redefining an id overwrites it here; the host throws.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        values.put(key.id, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return (T) values.get(key.id);
    }

    /** The values another entity's data holds, as an entity data packet brings the server's to the client. */
    public void assignValues(SynchedEntityData source) {
        values.putAll(source.values);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        values.put(key.id, value);
    }
}
