// Stand-in for the host (Minecraft 1.20.1): a structure laid out from template pools; its settings are not read and no
// layout is made here.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public final class JigsawStructure extends Structure {
    public static final Codec<JigsawStructure> f_227604_ = Structure.m_226607_(JigsawStructure::new);

    public JigsawStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        return Optional.empty();
    }

    @Override
    public StructureType<?> m_213658_() {
        return StructureType.f_226867_;
    }
}
