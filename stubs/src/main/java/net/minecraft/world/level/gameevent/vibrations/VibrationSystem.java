// Stand-in for the host (Minecraft 1.20.1): a listener for vibrations; none travel here.
package net.minecraft.world.level.gameevent.vibrations;

public interface VibrationSystem {
    Data m_280002_();

    class Data {
        public VibrationInfo m_280602_() {
            // Always null here; Minecraft's returns the vibration the data currently holds, or
            // null when it holds none.
            return null;
        }
    }
}
