// Stand-in for the host (Minecraft 1.20.1): a registered kind of structure; the game's own jigsaw kind is registered.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

public interface StructureType<S extends Structure> {
    StructureType<JigsawStructure> f_226867_ = m_226881_("jigsaw", JigsawStructure.f_227604_);

    Codec<S> m_226884_();

    private static <S extends Structure> StructureType<S> m_226881_(String name, Codec<S> codec) {
        return Registry.m_122965_(BuiltInRegistries.f_256763_, new ResourceLocation(name), () -> codec);
    }
}
