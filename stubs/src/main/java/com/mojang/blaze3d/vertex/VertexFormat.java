// Stand-in for the host (Blaze3D of Minecraft 1.20.1): a vertex layout, by name.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        LINES,
        TRIANGLES,
        TRIANGLE_FAN,
        QUADS
    }
}
