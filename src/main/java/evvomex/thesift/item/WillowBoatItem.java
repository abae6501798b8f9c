/*
 * Handles use of a willow boat item. It traces from the player with ClipContext.Fluid.ANY, so a
 * fluid surface can be the hit. It then builds the boat kind that ModDispensers.BOATS maps this
 * item to, sets the boat at the hit point with the player's yaw, and checks the space. Only on the
 * side where f_46443_ is false is the boat added to the level and an item used.
 */
package evvomex.thesift.item;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** A willow boat: used on water or ground, it places the boat the dispensers place for it, facing as the player. */
public final class WillowBoatItem extends Item {
    public WillowBoatItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        // When the trace misses, the stack is returned unchanged and no boat is created.
        if (hit.m_6662_() == HitResult.Type.MISS) return InteractionResultHolder.m_19098_(stack);
        // The boat kind comes from ModDispensers.BOATS, looked up by this item instance, so every
        // WillowBoatItem must be a key there.
        Boat boat = ModDispensers.BOATS.get(this).m_20615_(level);
        boat.m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
        boat.m_146922_(player.m_146908_());
        // The boat is built and placed before this check so that its own box is tested at the hit
        // point. If the check fails, the boat is never added to the level.
        if (!level.m_45756_(boat, boat.m_20191_())) return InteractionResultHolder.m_19100_(stack);
        // Adding the boat and using an item happen only when f_46443_ is false. The item is not
        // used when the player's f_35937_ flag is set.
        if (!level.f_46443_) {
            level.m_7967_(boat);
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        // This call and the result below run on both sides, not only where the boat was added.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
