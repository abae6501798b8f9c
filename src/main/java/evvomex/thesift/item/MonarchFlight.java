package evvomex.thesift.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Short upward boost for a player gliding with the Monarch Elytra. It rises at most
 * MAX_RISE blocks, then coasts to a stop; the cooldown starts when the boost ends.
 */
public final class MonarchFlight {
    public static final int COOLDOWN_TICKS = 200;
    public static final double MAX_RISE = 18.0D;
    public static final double LIFT_PER_TICK = 0.65D;
    public static final double DECELERATION = 0.065D;

    private boolean held;
    private boolean pressed;
    private boolean wasGliding;
    private boolean active;
    private boolean coasting;
    private double startY;
    private double liftSpeed;
    private Object startLevel;
    private int cooldownDuration;
    private int pendingCooldown;

    public void setHeld(boolean value) {
        // pressed records only the moment the key goes down, so holding the key can start at most
        // one boost.
        if (value && !held) pressed = true;
        if (!value) pressed = false;
        held = value;
    }

    public void updateInput(Player player, boolean value) {
        setHeld(value);
        // Releasing the key mid-boost starts the coast at once, but only while the player is still
        // eligible and in the starting level. Otherwise tick ends the boost.
        if (!value && active && eligible(player) && player.m_9236_() == startLevel) beginCoast(player);
    }

    public boolean active() {
        return active;
    }

    public boolean coasting() {
        return coasting;
    }

    public double ceiling() {
        return startY + MAX_RISE;
    }

    private boolean eligible(Player player) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        return player.m_6084_() && !player.m_5833_() && !player.m_150110_().f_35935_
                && player.m_21255_()
                && chest.m_150930_(ModItems.MONARCH_ELYTRA)
                && chest.m_41773_() < chest.m_41776_() - 1;
    }

    /** Runs once per player tick; only vertical motion is changed. */
    public void tick(Player player) {
        // A loaded cooldown is applied only on a server tick. Client ticks leave it queued.
        if (pendingCooldown > 0 && player instanceof ServerPlayer) {
            startCooldown(player, pendingCooldown);
            pendingCooldown = 0;
        }
        boolean eligible = eligible(player);
        boolean newPress = pressed;
        // The press is consumed every tick, so a press that can't start a boost now is dropped and
        // not retried.
        pressed = false;

        // Losing eligibility or changing level ends both phases. Only an active boost starts the
        // cooldown here, because beginCoast already started it for a coast.
        if ((active || coasting) && (!eligible || player.m_9236_() != startLevel)) {
            if (active) startCooldown(player);
            coasting = false;
            active = false;
            liftSpeed = 0.0D;
        }
        if (active && !held) beginCoast(player);
        // wasGliding holds the previous tick's state, so a boost can't start on the same tick
        // gliding begins.
        if (newPress && held && eligible && wasGliding && !active && !coasting
                && !player.m_36335_().m_41519_(ModItems.MONARCH_ELYTRA)) {
            active = true;
            startY = player.m_20186_();
            startLevel = player.m_9236_();
            liftSpeed = LIFT_PER_TICK;
        }
        // The server stops lifting within 0.125 of the ceiling and lets the coast cover the rest.
        if (active && player instanceof ServerPlayer && ceiling() - player.m_20186_() <= 0.125D) beginCoast(player);
        if (active) {
            // Speed is derived from the remaining distance so the lift stops at the ceiling.
            double remaining = Math.max(0.0D, ceiling() - player.m_20186_());
            // Reaching the ceiling ends the boost with no coast and leaves the player at zero
            // vertical speed.
            if (remaining <= 0.001D) {
                active = false;
                liftSpeed = 0.0D;
                startCooldown(player);
                applySpeed(player, 0.0D);
                clampServerHeight(player);
            } else {
                liftSpeed = speedForDistance(remaining);
                applySpeed(player, Math.min(liftSpeed, remaining));
            }
        } else if (coasting) {
            double remaining = Math.max(0.0D, ceiling() - player.m_20186_());
            // Speed drops by DECELERATION each tick and never exceeds what can still stop at the
            // ceiling.
            liftSpeed = Math.min(Math.max(0.0D, liftSpeed - DECELERATION), speedForDistance(remaining));
            applySpeed(player, Math.min(liftSpeed, remaining));
            if (liftSpeed <= 0.001D || remaining <= 0.001D) {
                coasting = false;
                clampServerHeight(player);
            }
        }
        wasGliding = player.m_21255_();
    }

    /**
     * The highest speed, capped at LIFT_PER_TICK, from which slowing by DECELERATION
     * each tick still stops within the remaining distance.
     */
    private static double speedForDistance(double remaining) {
        // This solves v(v + d) / (2d) = remaining for v, where d = DECELERATION. Here 0.13 is 2d
        // and 0.00105625 is d²/4. For example, 1.0 remaining gives about 0.330. From 3.575
        // remaining upward, the cap applies.
        return Math.min(LIFT_PER_TICK, Math.sqrt(0.13D * remaining + 0.0010562500000000001D) - 0.0325D);
    }

    /** Keeps vanilla horizontal movement and replaces the vertical part while the boost runs. */
    public Vec3 movement(Player player, Vec3 vanilla) {
        if ((!active && !coasting) || !eligible(player) || player.m_9236_() != startLevel) return vanilla;
        // The vertical part never exceeds the distance left to the ceiling and is never negative.
        return new Vec3(vanilla.f_82479_, Math.min(liftSpeed, Math.max(0.0D, ceiling() - player.m_20186_())),
                vanilla.f_82481_);
    }

    private void beginCoast(Player player) {
        active = false;
        // Only coast while there is speed left.
        coasting = liftSpeed > 0.001D;
        // The cooldown starts as soon as the lift ends, even while the player is still coasting.
        startCooldown(player);
    }

    /** Cooldown ticks to persist; a running boost counts as a full cooldown. */
    public int cooldownToSave(Player player) {
        if (active) return COOLDOWN_TICKS;
        // m_41521_ is scaled by the duration last started. For example, a value of 0.5 with a
        // 200-tick duration saves 100.
        int remaining = Math.round(player.m_36335_().m_41521_(ModItems.MONARCH_ELYTRA, 0.0F)
                * cooldownDuration);
        // A cooldown that was loaded but not yet applied still counts toward the saved value.
        return Math.max(pendingCooldown, remaining);
    }

    /** Queues a saved cooldown, applied on the next server tick. */
    public void loadCooldown(int ticks) {
        // A value of 0 queues nothing, because tick applies only positive values.
        pendingCooldown = Mth.m_14045_(ticks, 0, COOLDOWN_TICKS);
    }

    private void startCooldown(Player player) {
        startCooldown(player, COOLDOWN_TICKS);
    }

    private void startCooldown(Player player, int ticks) {
        cooldownDuration = ticks;
        player.m_36335_().m_41524_(ModItems.MONARCH_ELYTRA, ticks);
    }

    /** Sets the vertical speed, marking server players so the change is synced. */
    private static void applySpeed(Player player, double speed) {
        Vec3 velocity = player.m_20184_();
        player.m_20334_(velocity.f_82479_, speed, velocity.f_82481_);
        if (player instanceof ServerPlayer) player.f_19864_ = true;
    }

    /** Moves a server player back down to the ceiling if it ended above it. */
    private void clampServerHeight(Player player) {
        if (player instanceof ServerPlayer serverPlayer && player.m_9236_() == startLevel
                && player.m_20186_() > ceiling() + 0.001D) {
            serverPlayer.m_6021_(player.m_20185_(), ceiling(), player.m_20189_());
        }
    }
}
