// Stand-in for the host (Blaze3D of Minecraft 1.20.1): a shader uniform; keeps the values it was set to.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public float[] values = new float[0];

    public void m_5985_(float value) {
        values = new float[] {value};
    }

    public void m_7971_(float first, float second) {
        values = new float[] {first, second};
    }
}
