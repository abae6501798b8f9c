// Stand-in for the host (Minecraft 1.20.1): a kind of damage; its death message key is death.attack.<msgId>.
package net.minecraft.world.damagesource;

/**
 * Only the message id; the host's type also holds scaling, exhaustion and effects.
 */
public record DamageType(String f_268677_) {
}
