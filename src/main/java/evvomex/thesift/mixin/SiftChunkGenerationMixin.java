/*
 * Adds per-chunk fields to ChunkAccess and exposes them through SiftChunkGenerationAccess as
 * paired getters and setters, plus a pass-through that hands BlendingData to the chunk's
 * m_183400_. Callers reach these by casting a chunk to SiftChunkGenerationAccess.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.worldgen.SiftChunkGenerationAccess;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.blending.BlendingData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ChunkAccess.class)
public abstract class SiftChunkGenerationMixin implements SiftChunkGenerationAccess {
    /**
     * Every chunk starts at generation 2 until the setter changes it; volatile makes a write
     * visible to other threads without locking.
     */
    @Unique private volatile int theSift$generation = 2;
    /**
     * Null until set. The array is stored by reference, so later writes into it by the caller are
     * seen by readers.
     */
    @Unique private volatile double[] theSift$edgeProfile;
    /**
     * Defaults to 0.
     */
    @Unique private int theSift$surfaceRevision;

    @Override
    public double[] theSift$edgeProfile() {
        return theSift$edgeProfile;
    }

    @Override
    public void theSift$edgeProfile(double[] edgeProfile) {
        theSift$edgeProfile = edgeProfile;
    }

    @Override
    public int theSift$surfaceRevision() {
        return theSift$surfaceRevision;
    }

    @Override
    public void theSift$surfaceRevision(int revision) {
        theSift$surfaceRevision = revision;
    }

    @Override
    public int theSift$generation() {
        return theSift$generation;
    }

    @Override
    public void theSift$generation(int generation) {
        theSift$generation = generation;
    }

    @Override
    public void theSift$legacyBlending(BlendingData blendingData) {
        ((ChunkAccess) (Object) this).m_183400_(blendingData);
    }
}
