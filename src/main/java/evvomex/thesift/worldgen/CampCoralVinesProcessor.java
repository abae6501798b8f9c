/*
 * Structure processor that rewrites a template's block list in two passes after indexing each
 * block's state by position. Loot containers touching ichor get an ichor-filled state. Overgrown
 * willow vines then refresh their bottom faces against the template block below them. Vines are
 * moved to the end of the returned list, highest first; the other blocks keep their relative
 * order.
 */
package evvomex.thesift.worldgen;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.block.OvergrownWillowVinesBlock;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class CampCoralVinesProcessor extends StructureProcessor {
    /**
     * The processor has no fields, so a unit codec with one shared instance serializes it.
     */
    public static final Codec<CampCoralVinesProcessor> CODEC = Codec.unit(new CampCoralVinesProcessor());

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModWorldgen.CAMP_CORAL_VINES;
    }

    @Override
    public List<StructureTemplate.StructureBlockInfo> m_276976_(ServerLevelAccessor level, BlockPos origin, BlockPos pivot,
                                                               List<StructureTemplate.StructureBlockInfo> original,
                                                               List<StructureTemplate.StructureBlockInfo> processed,
                                                               StructurePlaceSettings settings) {
        // If two entries share a position, the later one wins in this lookup map.
        Map<BlockPos, BlockState> states = new HashMap<>();
        List<StructureTemplate.StructureBlockInfo> ordinary = new ArrayList<>();
        List<StructureTemplate.StructureBlockInfo> vines = new ArrayList<>();
        for (StructureTemplate.StructureBlockInfo block : processed) {
            states.put(block.f_74675_(), block.f_74676_());
            if (block.f_74676_().m_60734_() instanceof OvergrownWillowVinesBlock) vines.add(block);
            else ordinary.add(block);
        }

        for (int index = 0; index < ordinary.size(); index++) {
            StructureTemplate.StructureBlockInfo block = ordinary.get(index);
            BlockState state = block.f_74676_();
            // Only blocks whose NBT has a "LootTable" key and whose state
            // IchorWaterlogging.canContain accepts are considered.
            if (block.f_74677_() == null || !block.f_74677_().m_128441_("LootTable")
                    || !IchorWaterlogging.canContain(state)) continue;

            // Ichor counts if it is the fluid already in the level at the position, or in a
            // horizontal template neighbour. Positions above or below, and neighbours missing from
            // the template, add nothing.
            boolean touchesIchor = IchorWaterlogging.isIchor(level.m_6425_(block.f_74675_()).m_76152_());
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockState neighbour = states.get(block.f_74675_().m_121945_(direction));
                touchesIchor |= neighbour != null && IchorWaterlogging.isIchor(neighbour.m_60819_().m_76152_());
            }
            if (touchesIchor) {
                ordinary.set(index, new StructureTemplate.StructureBlockInfo(
                        block.f_74675_(), IchorWaterlogging.fillState(state), block.f_74677_()));
            }
        }

        // Sorting by descending y means vines higher up are appended before the ones beneath them.
        vines.sort(Comparator.comparingInt((StructureTemplate.StructureBlockInfo block) -> block.f_74675_().m_123342_()).reversed());
        for (StructureTemplate.StructureBlockInfo block : vines) {
            // The support comes only from the template; a position with no template block there
            // counts as air.
            BlockState support = states.getOrDefault(block.f_74675_().m_7495_(), Blocks.f_50016_.m_49966_());
            BlockState vine = OvergrownWillowVinesBlock.refreshBottomFaces(block.f_74676_(), support);
            // Refreshed vines are appended after all ordinary blocks, and the combined list
            // replaces the processed list.
            ordinary.add(new StructureTemplate.StructureBlockInfo(block.f_74675_(), vine, block.f_74677_()));
        }
        return ordinary;
    }
}
