// Stand-in for the host (Minecraft 1.20.1): data a level saves, with its dirty flag.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        m_77760_(true);
    }

    /**
     * No flag is kept here, whereas the game's data records it so the level knows to save.
     */
    public void m_77760_(boolean dirty) {
    }
}
