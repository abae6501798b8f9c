/*
 * Holds the mod's map colours as static constants, all built when the class initialises. CORAL and
 * SOULSHALE go through register, which tries to claim numeric ids 62 and 63. Every other constant
 * comes from SiftMapColorConstruction.create through custom, which also records the instance in
 * EXTENDED so that isExtended can pick it out later. EXTENDED is declared above the constants, so
 * the set already exists when the first custom call adds to it.
 */
package evvomex.thesift.block;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import evvomex.thesift.map.SiftMapColorConstruction;
import evvomex.thesift.mixin.MapColorInvoker;

import net.minecraft.world.level.material.MapColor;

public final class SiftMapColors {
    /**
     * Membership is by identity, not equality, so only the exact instances returned through custom
     * count. register never adds to this set.
     */
    private static final Set<MapColor> EXTENDED = Collections.newSetFromMap(new IdentityHashMap<>());

    public static final MapColor CORAL = register(62, 0xF698A2, MapColor.f_283765_);
    public static final MapColor SOULSHALE = register(63, 0x2D6246, MapColor.f_283898_);
    public static final MapColor SIFTSLATE = custom(0xAA3737, MapColor.f_283913_);
    public static final MapColor SOULSHALE_GROWTH = custom(0xC72D2D, MapColor.f_283909_);
    public static final MapColor HEALTHY_SCULK = custom(0xD44B4B, MapColor.f_283909_);
    public static final MapColor CORAL_SOIL = custom(0xB04956, MapColor.f_283870_);
    public static final MapColor CORAL_GROWTH = custom(0xED6C78, MapColor.f_283765_);
    public static final MapColor CARTILAGE = custom(0xE5DABA, MapColor.f_283942_);
    public static final MapColor PORES = custom(0xCFCD48, MapColor.f_283832_);
    public static final MapColor DRY_SCULK = custom(0xF8A579, MapColor.f_283877_);
    public static final MapColor OVERGROWN = custom(0x74C8A5, MapColor.f_283769_);
    public static final MapColor OVERGROWN_PLANTS = custom(0x6BC3A4, MapColor.f_283769_);
    public static final MapColor WILLOW_PLANKS = custom(0x87CF95, MapColor.f_283769_);
    public static final MapColor WILLOW_LOG_END = custom(0x619A73, MapColor.f_283769_);
    public static final MapColor WILLOW_BARK = custom(0x0E121F, MapColor.f_283927_);
    public static final MapColor WILLOW_VINES = custom(0x7AC2B1, MapColor.f_283769_);
    public static final MapColor WILLOW_FOLIAGE = custom(0x8AECED, MapColor.f_283821_);
    public static final MapColor ASH_FOLIAGE = custom(0xADC5CB, MapColor.f_283744_);
    public static final MapColor ASH_VINES = custom(0x97A8AD, MapColor.f_283744_);
    public static final MapColor ICHOR_SNOW = custom(0xE1BDDD, MapColor.f_283930_);
    public static final MapColor SOUL = custom(0xADF2DF, MapColor.f_283821_);
    public static final MapColor GREEN_BLOOM = custom(0x83DB9A, MapColor.f_283769_);
    public static final MapColor WHISPERBLOOM = custom(0xFAE6BD, MapColor.f_283761_);
    public static final MapColor DARK_SCULK = custom(0x12252A, MapColor.f_283927_);

    private SiftMapColors() {
    }

    /**
     * True only for an instance that custom stored; a different colour object with the same values
     * gives false.
     */
    public static boolean isExtended(MapColor color) {
        return EXTENDED.contains(color);
    }

    /**
     * Each call builds a fresh colour from rgb and the fallback, then records it before returning,
     * so the constant and the set entry are the same object.
     */
    private static MapColor custom(int rgb, MapColor fallback) {
        MapColor color = SiftMapColorConstruction.create(rgb, fallback);
        EXTENDED.add(color);
        return color;
    }

    /**
     * Three outcomes, shown for CORAL with id 62. If the lookup for 62 yields a colour whose
     * f_283871_ equals 0xF698A2, that colour is reused. If it yields a colour with another value,
     * the fallback MapColor.f_283765_ is returned instead. Only when the lookup yields
     * MapColor.f_283808_ is a new colour made through MapColorInvoker with id 62.
     */
    private static MapColor register(int id, int rgb, MapColor fallback) {
        MapColor existing = MapColor.m_284175_(id);
        if (existing != MapColor.f_283808_) {
            return existing.f_283871_ == rgb ? existing : fallback;
        }
        return MapColorInvoker.theSift$create(id, rgb);
    }
}
