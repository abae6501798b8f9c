// Stand-in for the host (Minecraft 1.20.1): the cubes of one part, each as {x, y, z, width, height, depth, growX, growY, growZ, u, v}.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> f_171475_ = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        xTexOffs = u;
        yTexOffs = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return m_171488_(x, y, z, width, height, depth, CubeDeformation.f_171458_);
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        f_171475_.add(new float[] {x, y, z, width, height, depth, grow.f_171459_, grow.f_171460_, grow.f_171461_, xTexOffs, yTexOffs});
        return this;
    }
}
