/*
 * Three Blub variants, each with a numeric id and a serialized name. The lookups fall back to
 * DEFAULT on unknown input, and forBiome picks a variant from the biome.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

public enum BlubVariant {
	DEFAULT(0, "default"),
	CARAPACE(1, "carapace"),
	MEADOWS(2, "meadows");

	private final int id;
	private final String serializedName;

	BlubVariant(int id, String serializedName) {
		this.id = id;
		this.serializedName = serializedName;
	}

	public int id() {
		return this.id;
	}

	public String serializedName() {
		return this.serializedName;
	}

	/**
	 * Empty for DEFAULT; otherwise an underscore plus the name, as in "_carapace".
	 */
	public String resourceSuffix() {
		return this == DEFAULT ? "" : "_" + this.serializedName;
	}

	/**
	 * Any id other than 1 or 2, negatives included, gives DEFAULT.
	 */
	public static BlubVariant fromId(int id) {
		return switch (id) {
			case 1 -> CARAPACE;
			case 2 -> MEADOWS;
			default -> DEFAULT;
		};
	}

	/**
	 * Exact, case-sensitive match; a null or unknown name gives DEFAULT.
	 */
	public static BlubVariant fromName(String name) {
		for (BlubVariant variant : values()) {
			if (variant.serializedName.equals(name)) {
				return variant;
			}
		}
		return DEFAULT;
	}

	public static BlubVariant forBiome(Holder<Biome> biome, RandomSource random) {
		if (biome.m_203565_(TheSiftDimension.ORGANIC_DESERT)) {
			return CARAPACE;
		}
		if (biome.m_203565_(TheSiftDimension.SOULSHALE_CAVES)) {
			return MEADOWS;
		}
		// In these biomes DEFAULT results only when random.m_188503_(4) returns 0; otherwise the
		// result is MEADOWS.
		if (TheSiftDimension.isOvergrownBiome(biome) || biome.m_203565_(TheSiftDimension.SIFT_WASTES) || biome.m_203565_(TheSiftDimension.ICHOR_SNOWY_PEAKS)) {
			return random.m_188503_(4) == 0 ? DEFAULT : MEADOWS;
		}
		return DEFAULT;
	}
}
