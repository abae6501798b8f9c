// Stand-in for the host (Minecraft 1.20.1): chat text.
package net.minecraft.network.chat;

public interface Component {
    Style m_7383_();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
