// Stand-in for the host (Minecraft 1.20.1): structure templates by id. Templates are scenes and are
// not part of the repository, so it answers none.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return Optional.empty();
    }
}
