/*
 * Draws custom icons for the Sift's exploration-map markers when a map is rendered. Two optional
 * hooks wrap the per-decoration render call: one targets the normal call and the other targets the
 * OptiFine reflector call that replaces it. In both, the original render runs first, and the Sift
 * icon is drawn only when that call returns false. The shared drawing method recognises a
 * decoration by the translation key of its name and draws a textured quad for it.
 */
package evvomex.thesift.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import evvomex.thesift.map.SiftExplorationMaps;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.saveddata.maps.MapDecoration;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Mixin(targets = "net.minecraft.client.gui.MapRenderer$MapInstance")
public abstract class SiftExplorationMapRendererMixin {
    /**
     * require = 0 lets the game start even when this call site is absent, as it is when OptiFine
     * rewrites the draw method.
     */
    @WrapOperation(
            method = "draw",
            require = 0,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/saveddata/maps/MapDecoration;render(I)Z",
                    remap = false))
    private boolean theSift$renderExplorerMarker(
            MapDecoration decoration,
            int index,
            Operation<Boolean> original,
            PoseStack poseStack,
            MultiBufferSource buffers,
            boolean filtering,
            int packedLight) {
        // The short-circuit means a decoration the original renderer reports as handled is never
        // drawn a second time.
        return original.call(decoration, index)
                || theSift$drawMarker(decoration, index, poseStack, buffers, packedLight);
    }

    @WrapOperation(
            method = "draw",
            require = 0,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/optifine/reflect/Reflector;callBoolean(Ljava/lang/Object;Lnet/optifine/reflect/ReflectorMethod;[Ljava/lang/Object;)Z",
                    remap = false))
    private boolean theSift$renderOptiFineMarker(
            Object value,
            @Coerce Object method,
            Object[] arguments,
            Operation<Boolean> original,
            PoseStack poseStack,
            MultiBufferSource buffers,
            boolean filtering,
            int packedLight) {
        // A reflector call is treated as a decoration render only when its target is a
        // MapDecoration and its single argument is a boxed Integer index; any other reflector call
        // just returns its original result.
        return original.call(value, method, arguments)
                || value instanceof MapDecoration decoration
                        && arguments.length == 1
                        && arguments[0] instanceof Integer index
                        && theSift$drawMarker(decoration, index, poseStack, buffers, packedLight);
    }

    @Unique
    private static boolean theSift$drawMarker(
            MapDecoration decoration, int index, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // Decorations with no name or a non-translatable name are left to the original renderer by
        // returning false.
        if (decoration.m_77810_() == null
                || !(decoration.m_77810_().m_214077_() instanceof TranslatableContents contents)) {
            return false;
        }

        // Linear match of the name's translation key against every Kind; the first equal key wins.
        SiftExplorationMaps.Kind kind = null;
        for (SiftExplorationMaps.Kind candidate : SiftExplorationMaps.Kind.values()) {
            if (candidate.translationKey().equals(contents.m_237508_())) {
                kind = candidate;
                break;
            }
        }
        if (kind == null) {
            return false;
        }

        // Each kind's icon is a texture named after its structure id under the map decoration
        // textures.
        ResourceLocation texture = new ResourceLocation("the_sift", "textures/map/decorations/" + kind.structureId + ".png");

        poseStack.m_85836_();
        // Decoration coordinates are relative to the map centre, in half-pixel steps.
        poseStack.m_252880_(decoration.m_77804_() / 2.0F + 64.0F, decoration.m_77805_() / 2.0F + 64.0F, -0.02F);
        // Rotation is in sixteenths of a turn: a value of 4 gives 4 × 360 / 16 = 90 degrees.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(decoration.m_77806_() * 360.0F / 16.0F));
        // The quad spans -1 to 1, so a scale of 4 makes each icon 8 map pixels wide.
        poseStack.m_85841_(4.0F, 4.0F, 3.0F);
        poseStack.m_252880_(-0.125F, 0.125F, 0.0F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110497_(texture));
        // Later decorations get a slightly more negative depth (index 3 gives -0.003), so markers
        // drawn later sit in front of earlier ones.
        float depth = -index * 0.001F;
        // The four corners run top-left, top-right, bottom-right, bottom-left, with texture
        // coordinates matching those corners.
        consumer.m_252986_(matrix, -1.0F, 1.0F, depth)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0F, 0.0F)
                .m_85969_(packedLight)
                .m_5752_();
        consumer.m_252986_(matrix, 1.0F, 1.0F, depth)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0F, 0.0F)
                .m_85969_(packedLight)
                .m_5752_();
        consumer.m_252986_(matrix, 1.0F, -1.0F, depth)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0F, 1.0F)
                .m_85969_(packedLight)
                .m_5752_();
        consumer.m_252986_(matrix, -1.0F, -1.0F, depth)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0F, 1.0F)
                .m_85969_(packedLight)
                .m_5752_();
        // Popping the pose matches the push above so that later decorations are not affected by
        // this transform.
        poseStack.m_85849_();
        // Returning true tells the draw loop the decoration was rendered.
        return true;
    }
}
