// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.network.chat;

public class ClickEvent {
    private final String value;

    /**
     * Drops the action, which the game keeps.
     */
    public ClickEvent(Action action, String value) {
        this.value = value;
    }

    public String m_130623_() {
        return value;
    }

    public enum Action {
        OPEN_URL
    }
}
