/*
 * Registers dispenser behaviours for the pollinator drool and Ichor snowball projectiles, the
 * Ichor bucket and four willow boat items, and records each boat item's entity type in BOATS.
 * register must run before dispensers fire these items. registerBoat both fills the map and
 * installs a behaviour that spawns the boat in front of the dispenser when the target or the block
 * below it has the checked fluid, and otherwise ejects the item the default way. Projectile
 * behaviours only build the entity at the dispense position and leave launching to the vanilla
 * base class.
 */
package evvomex.thesift.item;

import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.PollinatorProjectileEntity;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.DispensibleContainerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

/** Dispenser behaviors for the mod's projectiles, Ichor bucket and boats. */
public final class ModDispensers {
    /** The boat each willow boat item places, filled as its dispenser behavior is registered; the item's use reads it too. */
    static final Map<Item, EntityType<? extends Boat>> BOATS = new HashMap<>();

    private ModDispensers() {}

    public static void register() {
        DispenserBlock.m_52672_(ModItems.POLLINATOR_DROOL, new AbstractProjectileDispenseBehavior() {
            @Override
            protected Projectile m_6895_(Level level, Position position, ItemStack stack) {
                PollinatorProjectileEntity projectile =
                        new PollinatorProjectileEntity(ModEntities.POLLINATOR_PROJECTILE, level);
                // The drool projectile is flagged with setPlayerThrown before it is moved to the
                // dispense position.
                projectile.setPlayerThrown();
                projectile.m_6034_(position.m_7096_(), position.m_7098_(), position.m_7094_());
                return projectile;
            }

            @Override
            protected float m_7104_() {
                // The dispense strength for drool is fixed here at 0.8 rather than taken from the
                // base class.
                return 0.8F;
            }
        });

        DispenserBlock.m_52672_(ModItems.ICHOR_SNOWBALL, new AbstractProjectileDispenseBehavior() {
            @Override
            protected Projectile m_6895_(Level level, Position position, ItemStack stack) {
                // A vanilla Snowball is built at the dispense position and given the dispensed
                // stack, so it carries the Ichor snowball item.
                Snowball snowball = new Snowball(level, position.m_7096_(), position.m_7098_(), position.m_7094_());
                snowball.m_37446_(stack);
                return snowball;
            }
        });

        DispenserBlock.m_52672_(ModFluids.ICHOR_BUCKET.get(), new DefaultDispenseItemBehavior() {
            @Override
            protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
                // The cast assumes the Ichor bucket item implements DispensibleContainerItem; any
                // other item type would throw ClassCastException here.
                DispensibleContainerItem bucket = (DispensibleContainerItem) stack.m_41720_();
                // Target is the block one step from the dispenser in the direction of its facing
                // property.
                BlockPos target = source.m_7961_().m_121945_(source.m_6414_().m_61143_(DispenserBlock.f_52659_));
                // Places the fluid with no player; on success the after-placement hook runs and
                // the dispenser keeps an empty bucket. On failure the default behaviour ejects the
                // bucket as an item.
                if (bucket.m_142073_(null, source.m_7727_(), target, null)) {
                    bucket.m_142131_(null, source.m_7727_(), stack, target);
                    return new ItemStack(Items.f_42446_);
                }
                return super.m_7498_(source, stack);
            }
        });

        registerBoat(ModItems.OVERGROWN_WILLOW_BOAT, ModEntities.OVERGROWN_WILLOW_BOAT);
        registerBoat(ModItems.OVERGROWN_WILLOW_CHEST_BOAT, ModEntities.OVERGROWN_WILLOW_CHEST_BOAT);
        registerBoat(ModItems.ASH_WILLOW_BOAT, ModEntities.ASH_WILLOW_BOAT);
        registerBoat(ModItems.ASH_WILLOW_CHEST_BOAT, ModEntities.ASH_WILLOW_CHEST_BOAT);
    }

    private static void registerBoat(net.minecraft.world.item.Item item, EntityType<? extends Boat> type) {
        // The map entry is written before the behaviour is registered, so BOATS holds every boat
        // passed here even if it is never dispensed.
        BOATS.put(item, type);
        DispenserBlock.m_52672_(item, new DefaultDispenseItemBehavior() {
            // Separate default behaviour for the fallback case, so ejecting the stack runs the
            // full default dispense path and never loops back into this boat logic.
            private final DefaultDispenseItemBehavior fallback = new DefaultDispenseItemBehavior();

            @Override
            protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
                ServerLevel level = source.m_7727_();
                Direction facing = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
                BlockPos target = source.m_7961_().m_121945_(facing);
                // If the type yields no entity, the dispense ends and the stack is returned
                // unchanged.
                Boat boat = type.m_20615_(level);
                if (boat == null) return stack;

                double lift;
                // If the target's fluid has the checked tag, the boat is lifted 1.0; if the target
                // passes its state check and the fluid below has the tag, lift is 0.0; anything
                // else ejects the item.
                if (level.m_6425_(target).m_205070_(FluidTags.f_13131_)) {
                    lift = 1.0D;
                } else if (level.m_8055_(target).m_60795_()
                        && level.m_6425_(target.m_7495_()).m_205070_(FluidTags.f_13131_)) {
                    lift = 0.0D;
                } else {
                    return fallback.m_6115_(source, stack);
                }

                // Horizontal distance from the dispenser centre is 0.5625 plus half the type's
                // size value; for example, a value of 1.375 gives 0.5625 + 0.6875 = 1.25 blocks.
                double offset = 0.5625D + type.m_20678_() / 2.0D;
                Vec3 center = new Vec3(source.m_7096_(), source.m_7098_(), source.m_7094_());
                // Height adds 1.125 times the facing's vertical step plus the lift, so a dispenser
                // facing up places the boat 1.125 blocks above centre before the lift.
                boat.m_6034_(center.f_82479_ + facing.m_122429_() * offset,
                        center.f_82480_ + facing.m_122430_() * 1.125D + lift,
                        center.f_82481_ + facing.m_122431_() * offset);
                // The boat's rotation is taken from the dispenser's facing.
                boat.m_146922_(facing.m_122435_());
                // Applies the stack's entity data to the boat through EntityType's helper, with no
                // player given.
                EntityType.<Boat>m_263562_(level, stack, null).accept(boat);
                // One boat item is used only if the level accepts the entity; a rejected spawn
                // leaves the stack intact.
                if (level.m_7967_(boat)) stack.m_41774_(1);
                return stack;
            }
        });
    }
}
