// Stand-in for the host (Minecraft 1.20.1): how a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;

    public StructurePlaceSettings m_74377_(Mirror mirror) {
        this.mirror = mirror;
        return this;
    }

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * This setter and the four after it ignore their argument here, whereas the game's settings
     * store it for placement.
     */
    public StructurePlaceSettings m_74385_(BlockPos pivot) {
        return this;
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        return this;
    }

    public StructurePlaceSettings m_74402_(boolean knownShape) {
        return this;
    }

    public StructurePlaceSettings m_230324_(RandomSource random) {
        return this;
    }

    public StructurePlaceSettings m_74383_(StructureProcessor processor) {
        return this;
    }

    public Mirror m_74401_() {
        return mirror;
    }

    public Rotation m_74404_() {
        return rotation;
    }
}
