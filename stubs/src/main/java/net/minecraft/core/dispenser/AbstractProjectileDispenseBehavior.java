// Stand-in for the host (Minecraft 1.20.1): a dispenser shoots the item's projectile the way it faces, slightly raised.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

/**
 * Unlike the game's class, this one does not override the dispense sound, which there plays the
 * projectile-launch event instead of the click.
 */
public abstract class AbstractProjectileDispenseBehavior extends DefaultDispenseItemBehavior {
    @Override
    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        Direction facing = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
        Projectile projectile = m_6895_(source.m_7727_(), DispenserBlock.m_52720_(source), stack);
        projectile.m_6686_(facing.m_122429_(), facing.m_122430_() + 0.1F, facing.m_122431_(), m_7104_(), m_7101_());
        source.m_7727_().m_7967_(projectile);
        stack.m_41774_(1);
        return stack;
    }

    protected abstract Projectile m_6895_(Level level, Position position, ItemStack stack);

    protected float m_7101_() {
        return 6.0F;
    }

    protected float m_7104_() {
        return 1.1F;
    }
}
