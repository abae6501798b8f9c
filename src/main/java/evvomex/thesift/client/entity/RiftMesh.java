/*
 * Expands each box into six quads in the order +z, -z, +x, -x, +y, -y, each stored as twelve
 * floats: four corners of x, y, z. The list is filled once in the constructor, and faces() hands
 * back that same list rather than a copy.
 */
package evvomex.thesift.client.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces of a set of boxes, built once: each face is four corners (x, y, z each), wound to
 * face outward.
 */
public final class RiftMesh {
    private final List<float[]> faces = new ArrayList<>();

    public RiftMesh(List<RiftAssetModel.Box> boxes) {
        for (RiftAssetModel.Box b : boxes) {
            float x0 = b.minX(), y0 = b.minY(), z0 = b.minZ(), x1 = b.maxX(), y1 = b.maxY(), z1 = b.maxZ();
            // Seen from outside on +z, the corners go bottom-left, bottom-right, top-right,
            // top-left, which is counter-clockwise; the other five faces are wound the same way
            // from their own outsides.
            faces.add(new float[] {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1});
            faces.add(new float[] {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0});
            faces.add(new float[] {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1});
            faces.add(new float[] {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0});
            faces.add(new float[] {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0});
            faces.add(new float[] {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1});
        }
    }

    public List<float[]> faces() {
        return faces;
    }
}
