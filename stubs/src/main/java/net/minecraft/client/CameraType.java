// Stand-in for the host (Minecraft 1.20.1): where the camera sits relative to the player.
package net.minecraft.client;

/**
 * No cycle or mirror test, unlike the game's.
 */
public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
