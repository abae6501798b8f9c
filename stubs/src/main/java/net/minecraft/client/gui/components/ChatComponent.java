// Stand-in for the host (Minecraft 1.20.1): the chat; keeps the messages added.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public final List<Component> messages = new ArrayList<>();

    /**
     * Only kept here; not shown.
     */
    public void m_93785_(Component message) {
        messages.add(message);
    }
}
