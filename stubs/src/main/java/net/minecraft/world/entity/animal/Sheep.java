// Stand-in for the host (Minecraft 1.20.1): a sheep with its wool colour and shorn state, saved as Color and Sheared; eating
// grass grows its wool back, and Forge's shears shear a grown one for one to three wools of its colour. Its goals and breeding
// are not worked here.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.IForgeShearable;

public class Sheep extends Animal implements IForgeShearable {
    /** Each dye's texture colour, in DyeColor order. */
    private static final int[] DYE_COLORS = {0xF9FFFE, 0xF9801D, 0xC74EBD, 0x3AB3DA, 0xFED83D, 0x80C71F, 0xF38BAA, 0x474F52,
            0x9D9D97, 0x169C9C, 0x8932B8, 0x3C44AA, 0x835432, 0x5E7C16, 0xB02E26, 0x1D1D21};
    /**
     * Plain fields here; the host keeps the colour and shorn state in synced entity data, so
     * clients see them.
     */
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29873_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0D).m_22268_(Attributes.f_22279_, 0.23D);
    }

    /** The fleece tint of a dye: a light grey for white, three quarters of the dye's texture colour for the others. */
    public static float[] m_29829_(DyeColor dye) {
        if (dye == DyeColor.WHITE) return new float[] {0.9019608F, 0.9019608F, 0.9019608F};
        int rgb = DYE_COLORS[dye.ordinal()];
        return new float[] {(rgb >> 16 & 255) / 255.0F * 0.75F, (rgb >> 8 & 255) / 255.0F * 0.75F, (rgb & 255) / 255.0F * 0.75F};
    }

    /** The grazing animation is not worked here: the head stays up. */
    public float m_29880_(float partialTick) {
        return 0.0F;
    }

    public float m_29882_(float partialTick) {
        return 0.0F;
    }

    public DyeColor m_29874_() {
        return color;
    }

    public void m_29855_(DyeColor color) {
        this.color = color;
    }

    public boolean m_29875_() {
        return sheared;
    }

    public void m_29878_(boolean sheared) {
        this.sheared = sheared;
    }

    @Override
    public boolean isShearable(ItemStack item, Level level, BlockPos pos) {
        return m_6084_() && !sheared && !m_6162_();
    }

    @Override
    public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos, int fortune) {
        // The host plays the shear sound and sends a shear game event first, on the client too;
        // neither happens here.
        if (level.f_46443_) return List.of();
        m_29878_(true);
        List<ItemStack> wool = new ArrayList<>();
        for (int i = 1 + f_19796_.m_188503_(3); i > 0; i--) wool.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(color.name().toLowerCase(Locale.ROOT) + "_wool"))));
        return wool;
    }

    /** Breeding is not worked here. */
    @Override
    public Sheep m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    @Override
    public void m_8035_() {
        // The host's sheep also grows a baby 60 seconds closer to adulthood when it eats.
        m_29878_(false);
    }

    @Override
    public ResourceLocation m_7582_() {
        // Used even when shorn here; the host gives a shorn sheep the entity type's plain table
        // instead.
        return new ResourceLocation("entities/sheep/" + color.name().toLowerCase());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Sheared", sheared);
        tag.m_128405_("Color", color.ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        sheared = tag.m_128471_("Sheared");
        color = DyeColor.values()[tag.m_128451_("Color") & 15];
    }
}
