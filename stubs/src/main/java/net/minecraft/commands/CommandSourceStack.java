// Stand-in for the host (Minecraft 1.20.1): who runs a command, in which level and where; its messages go nowhere.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel f_81290_;
    private final Vec3 f_81289_;

    public CommandSourceStack(ServerLevel level, Vec3 position) {
        this.f_81290_ = level;
        this.f_81289_ = position;
    }

    public ServerLevel m_81372_() {
        return f_81290_;
    }

    public Vec3 m_81371_() {
        return f_81289_;
    }

    public MinecraftServer m_81377_() {
        return f_81290_.m_7654_();
    }

    /**
     * Never calls the supplier; Minecraft does when its source accepts success output.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
    }

    public void m_81352_(Component message) {
    }
}
