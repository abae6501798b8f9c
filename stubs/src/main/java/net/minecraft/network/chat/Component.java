// Stand-in for the host (Minecraft 1.20.1): chat text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    Style m_7383_();

    /** The plain text; no language is loaded, so a translatable text reads as its key. */
    default String getString() {
        // Any other contents give an empty string, and arguments are never filled in, unlike the
        // game.
        return m_214077_() instanceof TranslatableContents translatable ? translatable.m_237508_() : "";
    }

    static MutableComponent m_237115_(String key) {
        return m_237110_(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, null, args));
    }
}
