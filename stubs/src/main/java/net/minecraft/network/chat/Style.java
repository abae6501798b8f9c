// Stand-in for the host (Minecraft 1.20.1): an immutable text style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, null, null);
    private final ChatFormatting color;
    private final Boolean underlined;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, Boolean underlined, ClickEvent clickEvent) {
        this.color = color;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    public Style m_131140_(ChatFormatting color) {
        return new Style(color, underlined, clickEvent);
    }

    public Style m_131162_(Boolean underlined) {
        return new Style(color, underlined, clickEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, underlined, clickEvent);
    }

    /**
     * Ignores italic and returns this style; the game returns a copy with italic set.
     */
    public Style m_131155_(Boolean italic) {
        return this;
    }

    public ClickEvent m_131182_() {
        return clickEvent;
    }
}
