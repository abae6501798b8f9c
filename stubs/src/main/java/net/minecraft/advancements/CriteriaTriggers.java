// Stand-in for the host (Minecraft 1.20.1): the criterion triggers the mod fires or hooks.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ConsumeItemTrigger;
import net.minecraft.advancements.critereon.ItemUsedOnLocationTrigger;

/**
 * Only three of the game's triggers; none is registered.
 */
public class CriteriaTriggers {
    public static final ItemUsedOnLocationTrigger f_10591_ = new ItemUsedOnLocationTrigger();
    public static final ItemUsedOnLocationTrigger f_10562_ = new ItemUsedOnLocationTrigger();
    public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();
}
