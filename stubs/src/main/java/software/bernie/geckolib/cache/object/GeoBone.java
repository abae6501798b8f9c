// Stand-in for the host (GeckoLib 4 for 1.20.1): one bone of a baked model, with its pose.
package software.bernie.geckolib.cache.object;

import org.joml.Matrix4f;

public class GeoBone {
    private final String name;
    private float rotX, rotY;

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    /**
     * These setters keep nothing here, unlike GeckoLib's, and the world matrix below is always
     * identity.
     */
    public void setPosY(float posY) {
    }

    public void setPosZ(float posZ) {
    }

    public void setScaleX(float scale) {
    }

    public void setScaleY(float scale) {
    }

    public void setScaleZ(float scale) {
    }

    public void setHidden(boolean hidden) {
    }

    public void setTrackingMatrices(boolean track) {
    }

    public Matrix4f getWorldSpaceMatrix() {
        return new Matrix4f();
    }
}
