/*
 * A loot function that swaps a non-empty stack for an explorer map to one Sift destination kind.
 * The map is built from the loot context's origin position. Its JSON form stores only the
 * destination's structure id under "destination", and reading it back resolves that id through
 * `SiftExplorationMaps.byId`. The function type is kept in a static field that is filled in when
 * `SiftExplorationMaps.bootstrap` registers it.
 */
package evvomex.thesift.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Creates a vanilla explorer map whose destination is a Sift structure. */
public final class SiftExplorationMapFunction implements LootItemFunction {

    /**
     * This stays null until the deferred registration callback in `SiftExplorationMaps.bootstrap`
     * assigns it.
     */
    public static LootItemFunctionType TYPE;

    public final SiftExplorationMaps.Kind destination;

    public SiftExplorationMapFunction(SiftExplorationMaps.Kind destination) {
        this.destination = destination;
    }

    @Override public LootItemFunctionType m_7162_() { return TYPE; }

    /**
     * The origin position is the only parameter the function declares as needed.
     */
    @Override
    public Set<LootContextParam<?>> m_6231_() {
        return Set.of(LootContextParams.f_81460_);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        // An empty input is passed through untouched.
        if (stack.m_41619_()) return stack;
        var origin = context.m_78953_(LootContextParams.f_81460_);
        // Without an origin the loot becomes an empty stack rather than an unaimed map.
        if (origin == null) return ItemStack.f_41583_;
        // The result replaces the input stack. It is empty when `create` finds no target or the
        // level is not The Sift.
        return SiftExplorationMaps.create(context.m_78952_(), destination, BlockPos.m_274446_(origin));
    }

    public static final class Serializer implements net.minecraft.world.level.storage.loot.Serializer<SiftExplorationMapFunction> {
        @Override
        public void m_6170_(JsonObject json, SiftExplorationMapFunction function, JsonSerializationContext context) {
            json.addProperty("destination", function.destination.structureId);
        }

        @Override
        public SiftExplorationMapFunction m_7561_(JsonObject json, JsonDeserializationContext context) {
            // A missing "destination" string, or one that matches no kind, throws while the
            // function is being read.
            return new SiftExplorationMapFunction(SiftExplorationMaps.byId(
                    GsonHelper.m_13906_(json, "destination")));
        }
    }
}
