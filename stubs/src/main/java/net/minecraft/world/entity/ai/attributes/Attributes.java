// Stand-in for the host (Minecraft 1.20.1): the vanilla attributes the mod names, with their defaults.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only some of the host's attributes are here, and none of them keeps a value range.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health", 20.0) {};
    public static final Attribute f_22277_ = new Attribute("minecraft:generic.follow_range", 32.0) {};
    public static final Attribute f_22278_ = new Attribute("minecraft:generic.knockback_resistance", 0.0) {};
    public static final Attribute f_22279_ = new Attribute("minecraft:generic.movement_speed", 0.7) {};
    public static final Attribute f_22281_ = new Attribute("minecraft:generic.attack_damage", 2.0) {};
    public static final Attribute f_22282_ = new Attribute("minecraft:generic.attack_knockback", 0.0) {};
}
