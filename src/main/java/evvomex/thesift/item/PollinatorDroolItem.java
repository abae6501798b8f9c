/*
 * Handles a right-click use of the item by refusing while the player's cooldown for it is running,
 * and otherwise starting a fresh cooldown, playing the fire sound and, on the server only,
 * launching a projectile. The projectile is owned by and aimed along the player's view, and each
 * launch counts as a use for statistics. One stack item is spent per shot unless the player is in
 * creative mode.
 */
package evvomex.thesift.item;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.PollinatorProjectileEntity;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Fires a drool projectile on right-click, with a short cooldown. */
public final class PollinatorDroolItem extends Item {

    public PollinatorDroolItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the cooldown is still running, the unchanged stack is returned as a failed use, so
        // no sound, projectile or consumption happens.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The cooldown is 10 ticks, which is half a second at the normal 20 ticks per second.
        player.m_36335_().m_41524_(this, 10);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.POLLINATOR_DROOL_FIRE, SoundSource.PLAYERS, 0.7f, 1.0f);

        // Only the server spawns the entity and changes the stack; the client just reports the
        // use.
        if (level instanceof ServerLevel server) {
            PollinatorProjectileEntity ball = new PollinatorProjectileEntity(
                    ModEntities.POLLINATOR_PROJECTILE, server);
            ball.m_5602_(player);
            ball.setPlayerThrown();
            // The projectile starts 0.1 below the player's eye height.
            ball.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            // It is aimed from the player's pitch and yaw with speed 0.8 and zero spread.
            ball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 0.8F, 0.0F);
            server.m_7967_(ball);

            player.m_36246_(Stats.f_12982_.m_12902_(this));
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }

        // The result is a success on the client and a consume on the server, picked by the
        // client-side flag.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
