/*
 * Code outside the player class calls this single hook to flag that motion, without depending on
 * the mixin type.
 */
package evvomex.thesift.entity;

/**
 * Implemented on Player by SonicSniffMotionMixin: marks the motion a sonic sniff gave, so a save
 * taken before it changes does not restore it.
 */
public interface SonicSniffMotionAccess {
    void theSift$markSonicSniffMotion();
}
