/*
 * Declares a getter and setter pair for each piece of generation state a mixin adds to chunks: a
 * generation number, a surface revision and an edge profile, plus a setter for legacy blending
 * data.
 */
package evvomex.thesift.worldgen;

import net.minecraft.world.level.levelgen.blending.BlendingData;

/**
 * The Sift's generation state that SiftChunkGenerationMixin adds to every chunk.
 */
public interface SiftChunkGenerationAccess {
    int theSift$generation();

    void theSift$generation(int generation);

    int theSift$surfaceRevision();

    void theSift$surfaceRevision(int revision);

    double[] theSift$edgeProfile();

    void theSift$edgeProfile(double[] edgeProfile);

    void theSift$legacyBlending(BlendingData blendingData);
}
