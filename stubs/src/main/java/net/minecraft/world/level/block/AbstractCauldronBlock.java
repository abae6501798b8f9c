// Stand-in for the host (Minecraft 1.20.1): a cauldron; an item used on it runs the interaction its map holds for the item,
// and a drip from pointed dripstone lands on its scheduled tick.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public abstract class AbstractCauldronBlock extends Block {
    private final Map<Item, CauldronInteraction> interactions;

    protected AbstractCauldronBlock(BlockBehaviour.Properties properties, Map<Item, CauldronInteraction> interactions) {
        super(properties);
        this.interactions = interactions;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        return interactions.getOrDefault(stack.m_41720_(), (at, in, where, who, with, held) -> InteractionResult.PASS).m_175710_(state, level, pos, player, hand, stack);
    }

    public abstract boolean m_142596_(BlockState state);

    /** A drip from the dripstone above lands, if the cauldron takes its fluid. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos tip = PointedDripstoneBlock.m_154055_(level, pos);
        Fluid fluid = tip == null ? Fluids.f_76191_ : PointedDripstoneBlock.m_221849_(level, tip);
        if (fluid != Fluids.f_76191_ && m_142087_(fluid)) m_142310_(state, level, pos, fluid);
    }

    protected boolean m_142087_(Fluid fluid) {
        return false;
    }

    protected void m_142310_(BlockState state, Level level, BlockPos pos, Fluid fluid) {
    }
}
