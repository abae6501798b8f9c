// Stand-in for the host (Minecraft 1.20.1, Forge 47): a bucket holding a fluid, given by its supplier.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;

public class BucketItem extends Item implements DispensibleContainerItem {
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /** Its fluid's block takes the place of air. */
    @Override
    public boolean m_142073_(Player player, Level level, BlockPos pos, BlockHitResult hit) {
        if (!level.m_8055_(pos).m_60795_()) return false;
        // Unlike Minecraft, nothing is waterlogged, no sound plays, and water does not evaporate
        // in the Nether.
        return level.m_7731_(pos, fluid.get().m_76145_().m_76188_(), 11);
    }
}
