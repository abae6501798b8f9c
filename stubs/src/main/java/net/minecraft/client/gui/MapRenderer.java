// Stand-in for the host (Minecraft 1.20.1): draws maps, each from a texture of its pixels, written again when its data changes.
// The vanilla colours are not rebuilt: a pixel's own colour is clear. Drawing the map and its decorations does nothing.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer implements AutoCloseable {
    private final TextureManager f_93255_;
    private final Map<Integer, MapInstance> f_93256_ = new HashMap<>();

    public MapRenderer(TextureManager textureManager) {
        this.f_93255_ = textureManager;
    }

    public void m_168771_(PoseStack poseStack, MultiBufferSource buffers, int id, MapItemSavedData data, boolean active, int light) {
        m_168778_(id, data).m_93291_(poseStack, buffers, active, light);
    }

    private MapInstance m_168778_(int id, MapItemSavedData data) {
        // Here an instance keeps its first data and its pixels are never written again; the game's
        // renderer hands it the newer data and uploads them anew.
        return f_93256_.computeIfAbsent(id, key -> new MapInstance(key, data));
    }

    @Override
    public void close() {
        // Drops the instances without closing them; the game's closes each one.
        f_93256_.clear();
    }

    class MapInstance implements AutoCloseable {
        private final MapItemSavedData f_93280_;
        private final DynamicTexture f_93281_ = new DynamicTexture(128, 128, true);
        private boolean f_182565_ = true;

        MapInstance(int id, MapItemSavedData data) {
            this.f_93280_ = data;
            f_93255_.m_118490_("map/" + id, f_93281_);
        }

        private void m_93290_() {
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) f_93281_.m_117991_().m_84988_(x, y, 0);
            }
            f_93281_.m_117985_();
        }

        /** Writes the pixels first if the data changed; then each decoration Forge's hook does not draw itself is drawn (here: nothing). */
        void m_93291_(PoseStack poseStack, MultiBufferSource buffers, boolean active, int light) {
            if (f_182565_) {
                m_93290_();
                f_182565_ = false;
            }
            int index = 0;
            for (MapDecoration decoration : f_93280_.m_164811_()) {
                if (active && !decoration.m_77809_()) continue;
                decoration.render(index);
                index++;
            }
        }

        /**
         * Empty here; the game's closes the instance's texture.
         */
        @Override
        public void close() {
        }
    }
}
