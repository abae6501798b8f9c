// Stand-in for the host (Minecraft 1.20.1): the client; its player and level are null until a world is joined, and its screen is null
// while playing.
package net.minecraft.client;

import java.util.function.Function;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    public static final boolean f_91002_ = false;
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public IntegratedServer f_91007_;
    public Screen f_91080_;
    public final Gui f_91065_ = new ForgeGui();
    public final Font f_91062_ = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final GameRenderer f_91063_ = new GameRenderer(this);
    public final LevelRenderer f_91060_ = new LevelRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher f_167845_ = new BlockEntityRenderDispatcher();
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final BlockColors f_91040_ = BlockColors.m_92574_();
    public final ItemColors f_91041_ = new ItemColors();
    private final MusicManager musicManager = new MusicManager(this);
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new MainTarget(window.m_85441_(), window.m_85442_());

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public IntegratedServer m_91092_() {
        return f_91007_;
    }

    /** Opens the screen sized to the window, or closes the open one with null. */
    public void m_91152_(Screen screen) {
        // The old screen gets no removal call, and null never opens the title or death screen as
        // it does in the game.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public MusicManager m_91397_() {
        return musicManager;
    }

    /** An atlas's sprites by name (the art is not loaded: each sprite spans the atlas). */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        // A new sprite comes back on every lookup, unknown names included; the game's atlas gives
        // its missing sprite for names it lacks.
        return name -> new TextureAtlasSprite(new SpriteContents(name));
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return f_167845_;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** The music for what the player is doing: the game's while a player plays, the menu's before. */
    public Music m_91107_() {
        // Never chooses creative, underwater, biome or dimension music, unlike the game.
        return f_91074_ == null ? Musics.f_11645_ : Musics.f_11651_;
    }

    public Entity m_91288_() {
        return f_91074_;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** The part of a tick the frame is drawn at: frames are drawn on whole ticks here. */
    public float m_91296_() {
        return 0.0F;
    }

    public BlockColors m_91298_() {
        return f_91040_;
    }
}
