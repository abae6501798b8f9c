/*
 * Draws a RiftMesh into a buffer from a MultiBufferSource, using one RenderType per background
 * texture. texture builds the location from the destination and variant, and TYPES caches one type
 * per location, built by type on first use. draw writes each face's four corners with fixed UVs
 * and white colour, turning them for rifts that run along z.
 */
package evvomex.thesift.client.render;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import evvomex.thesift.client.entity.RiftMesh;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The rift's look: its mesh drawn with the rift shader, which shows the destination's background
 * image (the Sift's landscape or the overworld's, per variant) through the opening.
 */
public final class RiftRenderTypes extends RenderType {
    /**
     * Filled on demand by draw and never cleared, so each distinct texture location builds its
     * RenderType only once.
     */
    private static final Map<ResourceLocation, RenderType> TYPES = new HashMap<>();

    /** The destination's background image. */
    public static ResourceLocation texture(boolean sift, int backgroundVariant) {
        // sift = true with variant 2 gives the_sift:textures/rift/sift_2.png; any int is accepted
        // as the variant.
        return new ResourceLocation("the_sift", "textures/rift/" + (sift ? "sift" : "overworld") + "_" + backgroundVariant + ".png");
    }

    /** Emits the mesh's faces, turned a quarter round when the rift runs along z. */
    public static void draw(RiftMesh mesh, PoseStack.Pose pose, MultiBufferSource buffers, boolean longAlongX, boolean sift,
            int backgroundVariant) {
        VertexConsumer buffer = buffers.m_6299_(TYPES.computeIfAbsent(texture(sift, backgroundVariant), RiftRenderTypes::type));
        // Each face holds four corners of three floats, read as x, y and z at offsets i·3 to
        // i·3+2.
        for (float[] face : mesh.faces()) {
            for (int i = 0; i < 4; i++) {
                float x = face[i * 3], y = face[i * 3 + 1], z = face[i * 3 + 2];
                // With longAlongX false, each corner (x, y, z) becomes (z, y, −x), a quarter turn
                // about y. The UVs run (0,0), (1,0), (1,1), (0,1) over the four corners, so every
                // face gets the full 0 to 1 range.
                buffer.m_252986_(pose.m_252922_(), longAlongX ? x : z, y, longAlongX ? z : -x).m_7421_(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                        .m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_5752_();
            }
        }
    }

    private static RenderType type(ResourceLocation texture) {
        // The texture is the only setting that varies between cached types; the name, format and
        // all other settings are the same for every one.
        return RenderType.m_173215_("the_sift_rift", DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, false,
                RenderType.CompositeState.m_110628_().m_173292_(new ShaderStateShard(SiftShaders::rift))
                        .m_173290_(new TextureStateShard(texture, false, false)).m_110661_(f_110110_).m_110691_(false));
    }

    /**
     * Never instantiated; the class extends RenderType only to reach its protected state shards.
     */
    private RiftRenderTypes() { super("the_sift_rift", DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {}); }
}
