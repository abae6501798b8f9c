// Stand-in for the host (Minecraft 1.20.1): a map colour in the 64-slot palette, with vanilla's ids and RGB values for
// the colours the mod names; each new colour takes its slot.
package net.minecraft.world.level.material;

public class MapColor {
    private static final MapColor[] f_283862_ = new MapColor[64];
    public static final MapColor f_283808_ = new MapColor(0, 0);
    public static final MapColor f_283761_ = new MapColor(2, 16247203);
    public static final MapColor f_283930_ = new MapColor(3, 13092807);
    public static final MapColor f_283744_ = new MapColor(9, 10791096);
    public static final MapColor f_283942_ = new MapColor(14, 16776437);
    public static final MapColor f_283832_ = new MapColor(18, 15066419);
    public static final MapColor f_283765_ = new MapColor(20, 15892389);
    public static final MapColor f_283913_ = new MapColor(28, 10040115);
    public static final MapColor f_283927_ = new MapColor(29, 1644825);
    public static final MapColor f_283821_ = new MapColor(31, 6085589);
    public static final MapColor f_283870_ = new MapColor(42, 10505550);
    public static final MapColor f_283909_ = new MapColor(52, 12398641);
    public static final MapColor f_283898_ = new MapColor(58, 1356933);
    public static final MapColor f_283877_ = new MapColor(60, 14200723);
    public static final MapColor f_283769_ = new MapColor(61, 8365974);
    public final int f_283871_;
    public final int f_283805_;

    private MapColor(int id, int col) {
        if (id < 0 || id > 63) throw new IndexOutOfBoundsException("Map colour ID must be between 0 and 63 (inclusive)");
        this.f_283805_ = id;
        this.f_283871_ = col;
        f_283862_[id] = this;
    }

    public static MapColor m_284175_(int id) {
        // Ids this stub leaves undefined fall back to the id-0 colour, whereas the game defines
        // every id from 0 to 61.
        MapColor color = f_283862_[id];
        return color != null ? color : f_283808_;
    }

    public byte m_284523_(Brightness brightness) {
        return (byte) (f_283805_ << 2 | brightness.f_283941_ & 3);
    }

    public enum Brightness {
        LOW(0, 180),
        NORMAL(1, 220),
        HIGH(2, 255),
        LOWEST(3, 135);

        public final int f_283941_;
        public final int f_283785_;

        Brightness(int id, int modifier) {
            this.f_283941_ = id;
            this.f_283785_ = modifier;
        }
    }
}
