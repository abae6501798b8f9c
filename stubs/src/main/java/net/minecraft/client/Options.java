// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping();
    public boolean f_92062_;
    /**
     * Stays first person: there is no setter, unlike the game's options.
     */
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }
}
