/*
 * A singleton holding the open rift as seven boxes. boxes(scale) turns them into 3D boxes by
 * scaling x about 0 and y about CENTRE_Y, and gives each box a thickness of twice HALF_THICKNESS
 * times the scale. RiftMesh turns the resulting list into faces.
 */
package evvomex.thesift.client.entity;

import java.util.List;

/**
 * The rift's shape, transcribed from its model: a jagged slit seven blocks along and five high,
 * widest in the middle, in entity-local blocks (x along the rift, y up from the anchor, z across).
 * It fills RiftEntity's portal bounds when fully open.
 */
public final class RiftAssetModel {
    public static final RiftAssetModel INSTANCE = new RiftAssetModel();
    /** The shape grows from its middle, (0, 2.5, 0). */
    private static final float CENTRE_Y = 2.5F;
    private static final float HALF_THICKNESS = 0.125F;
    /**
     * Each row is minX, minY, maxX, maxY; z is not stored because every box shares the same thin
     * slab.
     */
    private static final float[][] OPEN = {
            {-0.5F, 0.0F, 0.5F, 5.0F},
            {-1.5F, 0.5F, -0.5F, 4.5F},
            {0.5F, 1.0F, 1.5F, 4.5F},
            {-2.5F, 1.5F, -1.5F, 3.5F},
            {1.5F, 1.0F, 2.5F, 3.5F},
            {-3.5F, 2.0F, -2.5F, 3.0F},
            {2.5F, 2.0F, 3.5F, 3.0F}
    };

    private RiftAssetModel() {}

    /** The boxes at the open scale: 1 is the full rift, smaller scales shrink it toward its middle. */
    public List<Box> boxes(float scale) {
        // Example: the first row at scale 0.5 spans x from -0.25 to 0.25, y from 1.25 to 3.75 and
        // z within ±0.0625. Scale 0 collapses everything to (0, 2.5, 0). Each call builds a new
        // list.
        return java.util.Arrays.stream(OPEN).map(b -> new Box(b[0] * scale, CENTRE_Y + (b[1] - CENTRE_Y) * scale, -HALF_THICKNESS * scale,
                b[2] * scale, CENTRE_Y + (b[3] - CENTRE_Y) * scale, HALF_THICKNESS * scale)).toList();
    }

    public record Box(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
    }
}
