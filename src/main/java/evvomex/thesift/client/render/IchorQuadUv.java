/*
 * Turns four quad corners into world-space positions, then derives texture coordinates from them
 * so that adjacent quads line up on the world grid. Callers set all four vertices with blockVertex
 * or sectionVertex, then read u and v. The first read runs map once and caches the results until
 * any vertex changes. One instance is tied to one block position.
 */
package evvomex.thesift.client.render;

/**
 * Maps an ichor quad's four vertices to texture coordinates anchored to the world grid, so the
 * texture runs on across blocks instead of restarting per face. Every vertex is set before any u or
 * v is read; u and v are 0 to 1 within the sprite.
 */
public final class IchorQuadUv {
    private final int blockX;
    private final int blockY;
    private final int blockZ;
    private final float[][] world = new float[4][3];
    private final float[] u = new float[4];
    private final float[] v = new float[4];
    /**
     * Cleared by every vertex write and set by map, so u and v never return values computed from
     * an older set of corners.
     */
    private boolean mapped;

    public IchorQuadUv(int blockX, int blockY, int blockZ) {
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
    }

    /** A section-relative coordinate, as the vanilla fluid renderer writes it, to 0 to 1 within the block. */
    public static float blockLocal(float sectionCoord, int blockCoord) {
        // The mask takes the block's position within its 16-wide section and works for negatives
        // too: blockCoord −3 gives 13, so a section coordinate of 13.5 becomes 0.5.
        return sectionCoord - (blockCoord & 15);
    }

    /** A vertex in block-relative coordinates. */
    public void blockVertex(int index, float x, float y, float z) {
        world[index][0] = blockX + x;
        world[index][1] = blockY + y;
        world[index][2] = blockZ + z;
        mapped = false;
    }

    /** A vertex in section-relative coordinates. */
    public void sectionVertex(int index, float x, float y, float z) {
        blockVertex(index, blockLocal(x, blockX), blockLocal(y, blockY), blockLocal(z, blockZ));
    }

    public float u(int index) {
        map();
        return u[index];
    }

    public float v(int index) {
        map();
        return v[index];
    }

    /**
     * Projects the quad on the plane it faces most (x/z for tops and bottoms, z/y or x/y for sides)
     * and shifts it by one whole-block offset per axis, so no quad straddles the tile seam.
     */
    private void map() {
        if (mapped) return;
        mapped = true;
        float[] a = world[0];
        float[] b = world[1];
        float[] c = world[2];
        // The cross product of two edges from the first corner gives the face normal; only its
        // size along each axis matters, so signs are dropped. The fourth corner is not used.
        float nx = Math.abs((b[1] - a[1]) * (c[2] - a[2]) - (b[2] - a[2]) * (c[1] - a[1]));
        float ny = Math.abs((b[2] - a[2]) * (c[0] - a[0]) - (b[0] - a[0]) * (c[2] - a[2]));
        float nz = Math.abs((b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0]));
        // Ties go to y, so a degenerate quad whose edges are collinear (all three sizes zero) is
        // treated as a top.
        int uAxis = ny >= nx && ny >= nz ? 0 : nx >= nz ? 2 : 0;
        int vAxis = ny >= nx && ny >= nz ? 2 : 1;
        // The small nudge stops float error from dropping a whole block: a minimum of 4.99995
        // floors to 5, not 4, keeping u near 0 to 1 instead of near 1 to 2.
        float uBase = (float) Math.floor(Math.min(Math.min(world[0][uAxis], world[1][uAxis]), Math.min(world[2][uAxis], world[3][uAxis])) + 1.0E-4F);
        float vBase = (float) Math.floor(Math.min(Math.min(world[0][vAxis], world[1][vAxis]), Math.min(world[2][vAxis], world[3][vAxis])) + 1.0E-4F);
        for (int i = 0; i < 4; i++) {
            // u is the offset from the block-aligned base; for a side spanning y 3 to 4, vBase is
            // 3 and v below goes from 1 at the bottom to 0 at the top.
            u[i] = world[i][uAxis] - uBase;
            // On sides the texture's top is up, so v runs against y.
            v[i] = vAxis == 1 ? 1.0F - (world[i][1] - vBase) : world[i][2] - vBase;
        }
    }
}
