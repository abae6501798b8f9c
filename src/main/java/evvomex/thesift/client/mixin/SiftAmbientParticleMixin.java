/*
 * Adds note particles to the client's random ambient block ticks inside the Sift dimension. After
 * each ambient tick at a position, it looks up the biome there, reads a per-biome chance from a
 * fixed table and may spawn one particle. Biomes outside the table never produce notes.
 */
package evvomex.thesift.client.mixin;

import java.util.Map;

import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class SiftAmbientParticleMixin {
    /**
     * Base chance per ambient tick, keyed by biome id; the forests are the densest and the
     * corrupted biome the sparsest.
     */
    private static final Map<ResourceLocation, Float> THE_SIFT$NOTE_PROBABILITIES = Map.ofEntries(
            Map.entry(new ResourceLocation("the_sift", "ichor_snowy_peaks"), 0.00011F),
            Map.entry(new ResourceLocation("the_sift", "overgrown_clearing"), 0.0001875F),
            Map.entry(new ResourceLocation("the_sift", "overgrown_forest"), 0.0002750F),
            Map.entry(new ResourceLocation("the_sift", "overgrown_forest_slopes"), 0.0002250F),
            Map.entry(new ResourceLocation("the_sift", "overgrown_peaks"), 0.0001250F),
            Map.entry(new ResourceLocation("the_sift", "overgrown_slopes"), 0.0001625F),
            Map.entry(new ResourceLocation("the_sift", "corrupted_sift"), 0.00002F),
            Map.entry(new ResourceLocation("the_sift", "sift_wastes"), 0.00006F),
            Map.entry(new ResourceLocation("the_sift", "siftslate_peaks"), 0.000075F),
            Map.entry(new ResourceLocation("the_sift", "siftslate_slopes"), 0.00009F));

    @Inject(method = "doAnimateTick", at = @At("TAIL"))
    private void the_sift$spawnSiftNote(
            int posX, int posY, int posZ, int radius, RandomSource random, Block block, BlockPos.MutableBlockPos pos, CallbackInfo ci) {
        ClientLevel level = (ClientLevel) (Object) this;
        if (!level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
            return;
        }

        Holder<Biome> biome = level.m_204166_(pos);
        // A biome holder without a registry key yields no id and so no particle.
        ResourceLocation biomeId = biome.m_203543_().map(key -> key.m_135782_()).orElse(null);
        if (biomeId == null) {
            return;
        }

        Float probability = THE_SIFT$NOTE_PROBABILITIES.get(biomeId);
        // The table value is scaled by 2.4 before the roll: overgrown_forest gives 0.000275 × 2.4
        // = 0.00066, about one note per 1,500 qualifying ticks there.
        if (probability == null || random.m_188501_() >= probability * 2.4F) {
            return;
        }

        // Each coordinate gets an offset in [0, 1), so the note appears at a random point inside
        // the ticked block, with no initial motion.
        level.m_7106_(
                ModParticles.SIFT_NOTE.get(),
                pos.m_123341_() + random.m_188500_(),
                pos.m_123342_() + random.m_188500_(),
                pos.m_123343_() + random.m_188500_(),
                0.0D,
                0.0D,
                0.0D);
    }
}
