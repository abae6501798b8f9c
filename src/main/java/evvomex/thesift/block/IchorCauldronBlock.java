/*
 * A layered cauldron that holds the mod's ichor fluid and creates an IchorCauldronBlockEntity. Its
 * item interaction table starts empty, and any item looked up without an entry gets a handler that
 * returns PASS. The method taking a Fluid raises the level by one step when still or flowing ichor
 * is offered.
 */
package evvomex.thesift.block;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import evvomex.thesift.block.entity.IchorCauldronBlockEntity;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

public final class IchorCauldronBlock extends LayeredCauldronBlock implements EntityBlock {
    /**
     * A single shared map passed to the parent constructor. Any entry added to it later applies to
     * every ichor cauldron.
     */
    public static final Map<Item, CauldronInteraction> INTERACTIONS = createInteractions();

    private static Map<Item, CauldronInteraction> createInteractions() {
        Object2ObjectOpenHashMap<Item, CauldronInteraction> map = new Object2ObjectOpenHashMap();
        // Items without an entry get a handler returning PASS, so get never yields null.
        map.defaultReturnValue((state, level, pos, player, hand, stack) -> InteractionResult.PASS);
        return map;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new IchorCauldronBlockEntity(pos, state);
    }

    public IchorCauldronBlock(BlockBehaviour.Properties properties) {
        // The predicate passed to the parent is false for every precipitation value.
        super(properties, precipitation -> false, INTERACTIONS);
    }

    @Override
    public boolean m_142087_(Fluid fluid) {
        // Both the still and the flowing ichor fluids qualify.
        return fluid == ModFluids.ICHOR.get() || fluid == ModFluids.FLOWING_ICHOR.get();
    }

    @Override
    public void m_142310_(BlockState state, Level level, BlockPos pos, Fluid fluid) {
        // Returns without change when the fluid is not ichor or when m_142596_ is true for the
        // state.
        if (!m_142087_(fluid) || m_142596_(state)) return;
        // Raises the level by exactly one per call. The new state is set, then a game event
        // carrying that state and a level event are fired at the position.
        BlockState next = state.m_61124_(f_153514_, state.m_61143_(f_153514_) + 1);
        level.m_46597_(pos, next);
        level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223722_(next));
        level.m_46796_(1047, pos, 0);
    }
}
