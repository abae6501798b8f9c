// Stand-in for the host (Minecraft 1.20.1): the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1, Axis.Y),
    UP(0, 1, 0, -1, Axis.Y),
    NORTH(0, 0, -1, 2, Axis.Z),
    SOUTH(0, 0, 1, 0, Axis.Z),
    WEST(-1, 0, 0, 1, Axis.X),
    EAST(1, 0, 0, 3, Axis.X);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final Vec3i normal;
    private final int data2d;
    private final Axis axis;

    Direction(int x, int y, int z, int data2d, Axis axis) {
        this.normal = new Vec3i(x, y, z);
        this.data2d = data2d;
        this.axis = axis;
    }

    public static Direction m_122407_(int data) {
        return BY_2D[Math.abs(data % BY_2D.length)];
    }

    public static Direction m_122372_(float x, float y, float z) {
        Direction nearest = NORTH;
        float best = Float.MIN_VALUE;
        for (Direction value : values()) {
            float dot = x * value.normal.m_123341_() + y * value.normal.m_123342_() + z * value.normal.m_123343_();
            if (dot > best) {
                best = dot;
                nearest = value;
            }
        }
        return nearest;
    }

    /** The horizontal direction a yaw faces: 0 is south, 90 west. */
    public static Direction m_122364_(double yRot) {
        return m_122407_((int) Math.floor(yRot / 90.0D + 0.5D) & 3);
    }

    public static Direction m_122387_(Axis axis, AxisDirection direction) {
        for (Direction value : values()) if (value.axis == axis && value.m_122421_() == direction) return value;
        throw new IllegalArgumentException("No such direction: " + axis + " " + direction);
    }

    public Axis m_122434_() {
        return axis;
    }

    public AxisDirection m_122421_() {
        return normal.m_123341_() + normal.m_123342_() + normal.m_123343_() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
    }

    public Vec3i m_122436_() {
        return normal;
    }

    public int m_122429_() {
        return normal.m_123341_();
    }

    public int m_122430_() {
        return normal.m_123342_();
    }

    public int m_122431_() {
        return normal.m_123343_();
    }

    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    public Direction m_122427_() {
        if (data2d < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return BY_2D[(data2d + 1) % 4];
    }

    public Direction m_122428_() {
        if (data2d < 0) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return BY_2D[(data2d + 3) % 4];
    }

    public float m_122435_() {
        return (data2d & 3) * 90;
    }

    public enum Axis {
        X,
        Y,
        Z
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public java.util.Iterator<Direction> iterator() {
            return java.util.List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }

    public enum AxisDirection {
        POSITIVE,
        NEGATIVE
    }
}
