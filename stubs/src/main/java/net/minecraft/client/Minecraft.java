// Stand-in for the host (Minecraft 1.20.1): the client; its player and level are null until a world is joined, and its screen is null
// while playing.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public IntegratedServer f_91007_;
    public Screen f_91080_;
    public final Gui f_91065_ = new Gui();
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final BlockColors f_91040_ = BlockColors.m_92574_();
    public final ItemColors f_91041_ = new ItemColors();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public IntegratedServer m_91092_() {
        return f_91007_;
    }

    public BlockColors m_91298_() {
        return f_91040_;
    }
}
