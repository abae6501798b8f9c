// Stand-in for the host (GeckoLib 4 for 1.20.1): an entity's look and pose for its model.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
