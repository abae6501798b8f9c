// Stand-in for the host (Minecraft 1.20.1): a structure kind. No structure generation here: the generator
// asks no structure for its generation point.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    /**
     * The settings are dropped here, whereas the game's structure keeps them for its biomes, step
     * and terrain adaptation.
     */
    protected Structure(StructureSettings settings) {
    }

    /** Reads a structure of no fields of its own; its settings are not read here. */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return DataResult.success(factory.apply(new StructureSettings()));
            }
        };
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    public record StructureSettings() {
    }

    public record GenerationContext(RegistryAccess f_226621_, StructureTemplateManager f_226625_, WorldgenRandom f_226626_, ChunkPos f_226628_) {
    }

    public record GenerationStub(BlockPos f_226672_, Consumer<StructurePiecesBuilder> generator) {
    }
}
