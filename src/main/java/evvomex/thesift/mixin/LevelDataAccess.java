/*
 * A generated setter that lets code replace a Level's levelData field. @Mutable lifts the field's
 * final modifier, so the write is allowed.
 */
package evvomex.thesift.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WritableLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Level.class)
public interface LevelDataAccess {
    @Mutable
    @Accessor("levelData")
    void theSift$setLevelData(WritableLevelData data);
}
