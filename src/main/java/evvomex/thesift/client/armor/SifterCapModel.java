package evvomex.thesift.client.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** Builds the helmet-layer part rendered for the Sifter Cap. */
public final class SifterCapModel {
    private SifterCapModel() {}

    /** Layer with an inflated head cube plus two flat pieces above it, and an empty hat part. */
    public static ModelPart bake() {
        // Built with the vanilla humanoid mesh so every part the humanoid model expects is present
        // before head and hat are redefined.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // Head cube grows by 1.0 to -9 at the top, so the flat 2x6 pieces (y -15 to -9) sit flush
        // on it at z 5.
        mesh.m_171576_().m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(1.0F))
                .m_171514_(34, 2).m_171481_(-3.0F, -15.0F, 5.0F, 2.0F, 6.0F, 0.0F)
                .m_171514_(50, 2).m_171481_(1.0F, -15.0F, 5.0F, 2.0F, 6.0F, 0.0F), PartPose.f_171404_);
        // The hat part stays but has no cubes, so nothing is drawn there.
        mesh.m_171576_().m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The UV offsets above must fit this 64x32 texture.
        return LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
    }
}
