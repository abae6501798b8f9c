/*
 * Exercises BlubEntity in the shared overworld: eating a grown blubby berries bush, choosing and
 * saving its BlubVariant, and turning its body while another blub rides it. The feeding test
 * builds the ground and a two-block bush by hand. It then advances the server with
 * TestLaunch.LAUNCHER.tick, so it depends on the blub's own timers firing within that window.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.BlubbyBerriesBushBlock;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

class BlubTest {
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();

    @Test
    void aBlubEatsARipeBerryBushAndHeals() {
        BlockPos at = new BlockPos(40, 64, 40);
        // Stone goes one block below both the blub's spot and the bush's spot, so each stands on
        // solid ground.
        level.m_7731_(at.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(at.m_7918_(1, -1, 0), Blocks.f_50069_.m_49966_(), 3);
        BlockPos bush = at.m_7918_(1, 0, 0);
        // Both halves of the bush are set with GROWN true, and the upper one carries
        // DoublePlantBlock's UPPER half, so the pair forms one double plant one block east of the
        // blub.
        level.m_7731_(bush, ModBlocks.BLUBBY_BERRIES_BUSH.m_49966_().m_61124_(BlubbyBerriesBushBlock.GROWN, true), 3);
        level.m_7731_(bush.m_7494_(), ModBlocks.BLUBBY_BERRIES_BUSH.m_49966_().m_61124_(BlubbyBerriesBushBlock.GROWN, true).m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER), 3);
        BlubEntity blub = ModEntities.BLUB.m_20615_(level);
        blub.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
        blub.m_6853_(true);
        // Starting at 5.0 leaves room for the heal checked below: one meal has to bring health to
        // exactly 9.0, a gain of 4.
        blub.m_21153_(5.0F);
        level.m_7967_(blub);
        // The first search comes 200 to 600 ticks after the blub is made; the meal takes 40 ticks in reach.
        TestLaunch.LAUNCHER.tick(650);
        // GROWN is read back from the lower half only.
        assertFalse(level.m_8055_(bush).m_61143_(BlubbyBerriesBushBlock.GROWN));
        assertEquals(9.0F, blub.m_21223_());
    }

    @Test
    void aBlubsLookComesFromItsBiomeAndIsSaved() {
        // Seed 1 with the organic desert key must give CARAPACE. biome() wraps a fresh Biome under
        // the key, so the key is the only thing that differs between biomes built this way.
        assertEquals(BlubVariant.CARAPACE, BlubVariant.forBiome(biome(TheSiftDimension.ORGANIC_DESERT), RandomSource.m_216335_(1L)));
        BlubEntity blub = ModEntities.BLUB.m_20615_(level);
        // Called with nulls for everything but the level and NATURAL, the blub is expected to stay
        // on DEFAULT.
        blub.m_6518_(level, null, MobSpawnType.NATURAL, null, null);
        assertEquals(BlubVariant.DEFAULT, blub.getVariant());
        CompoundTag tag = new CompoundTag();
        // The variant is read from the lowercase name meadows. Saving the blub into a fresh tag
        // and loading that tag into a second blub must keep MEADOWS.
        tag.m_128359_("Variant", "meadows");
        blub.m_7378_(tag);
        BlubEntity copy = ModEntities.BLUB.m_20615_(level);
        copy.m_7378_(blub.m_20240_(new CompoundTag()));
        assertEquals(BlubVariant.MEADOWS, copy.getVariant());
    }

    @Test
    void aBlubCarryingABlubTurnsItsBodyOnItsOwn() {
        BlubEntity bottom = ModEntities.BLUB.m_20615_(level);
        BlubEntity top = ModEntities.BLUB.m_20615_(level);
        // top rides bottom. Setting bottom's f_20885_ to 90 and ticking it once must carry
        // f_20883_ to the same 90 even with a rider aboard.
        top.m_7998_(bottom, true);
        bottom.f_20885_ = 90.0F;
        bottom.m_8119_();
        assertEquals(90.0F, bottom.f_20883_);
    }

    /**
     * Builds a holder for a key around a new Biome, so tests can name a biome by key without going
     * through a registry.
     */
    private static Holder<Biome> biome(ResourceKey<Biome> key) {
        return new Holder.Reference<>(key, new Biome());
    }
}
