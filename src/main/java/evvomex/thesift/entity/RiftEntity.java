/*
 * Keeps a rift's placement, direction, look and expiry as plain fields, which configure sets and
 * saves persist; only the position travels in the spawn packet. Each tick ages the rift. On the
 * server the expiry check comes first, and only an unexpired rift at least 20 ticks old passes
 * every player inside getPortalBounds to SiftTeleportManager. Joining a level adds the rift to
 * RiftDirectory, and leaving one removes it.
 */
package evvomex.thesift.entity;

import evvomex.thesift.world.RiftDirectory;
import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A timed rift into the Sift or out of it, lying along X or Z at its anchor; it opens over
 * OPEN_TICKS with smoothstep easing. It and its light blocks are removed at getExpiresAt; once
 * open, a player entering its opening travels where it leads.
 */
public class RiftEntity extends Entity {
    private static final int OPEN_TICKS = 20;
    /**
     * BlockPos ZERO until configure runs; the portal box and the saved data both read it.
     */
    private BlockPos anchor = BlockPos.f_121853_;
    private boolean longAlongX;
    private boolean targetsSift;
    private int backgroundVariant;
    private long expiresAt;
    private int age;

    public RiftEntity(EntityType<? extends RiftEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public void configure(BlockPos anchor, boolean longAlongX, boolean targetsSift, int backgroundVariant, long expiresAt) {
        // Stored as an immutable copy, so a mutable position passed in cannot move the rift later.
        this.anchor = anchor.m_7949_();
        this.longAlongX = longAlongX;
        this.targetsSift = targetsSift;
        this.backgroundVariant = backgroundVariant;
        this.expiresAt = expiresAt;
        // The entity stands at the centre of the anchor block in x and z, on the block's floor.
        m_6034_(anchor.m_123341_() + 0.5D, anchor.m_123342_(), anchor.m_123343_() + 0.5D);
    }

    public boolean targetsSift() {
        return targetsSift;
    }

    public int getBackgroundVariant() {
        return backgroundVariant;
    }

    public BlockPos getAnchorPos() {
        return anchor;
    }

    public boolean isLongAlongX() {
        return longAlongX;
    }

    /** Game time at which the rift and its light blocks go. */
    public long getExpiresAt() {
        return expiresAt;
    }

    /** The opening: seven blocks along the axis (the lights sit at -3, 0 and +3), five high, one deep. */
    public AABB getPortalBounds() {
        // With longAlongX and anchor x 10, the box spans x 7 to 14, which covers blocks 7 through
        // 13, three on each side of 10. In y it covers the anchor block and the four above it.
        return longAlongX
                ? new AABB(anchor.m_123341_() - 3, anchor.m_123342_(), anchor.m_123343_(), anchor.m_123341_() + 4, anchor.m_123342_() + 5, anchor.m_123343_() + 1)
                : new AABB(anchor.m_123341_(), anchor.m_123342_(), anchor.m_123343_() - 3, anchor.m_123341_() + 1, anchor.m_123342_() + 5, anchor.m_123343_() + 4);
    }

    /** 0 when spawned, 1 once open; eased with smoothstep. */
    public float getOpenScale(float partialTick) {
        return openScale(age + partialTick);
    }

    /** Smoothstep over OPEN_TICKS ticks; shared with the mini rift. */
    static float openScale(float ticks) {
        // Clamping keeps the result at 0 before spawn and at 1 after 20 ticks. Age 10 gives t 0.5
        // and a scale of 0.5; age 5 gives t 0.25 and a scale of 0.15625.
        float t = Mth.m_14036_(ticks / OPEN_TICKS, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        if (!(m_9236_() instanceof ServerLevel level)) return;
        // Expiry wins: a rift past getExpiresAt is discarded and teleports nobody on that tick.
        if (level.m_46467_() >= expiresAt) m_146870_();
        else if (age >= OPEN_TICKS) {
            // Runs on every tick a player stays inside, so contact is reported again each tick
            // until the player leaves.
            for (ServerPlayer player : level.m_6443_(ServerPlayer.class, getPortalBounds(), p -> true)) SiftTeleportManager.onRiftContact(player, targetsSift);
        }
    }

    /** Listed in RiftDirectory while in a level, so RiftLightCleanup keeps the lights it still uses. */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        RiftDirectory.add(this);
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        RiftDirectory.remove(this);
    }

    /** Players walk through; only a creative player's pick reaches it (CreativeRiftPickingMixin). */
    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The anchor is packed into one long and restored from that same long form on load.
        tag.m_128356_("Anchor", anchor.m_121878_());
        tag.m_128379_("LongAlongX", longAlongX);
        tag.m_128379_("TargetsSift", targetsSift);
        tag.m_128405_("BackgroundVariant", backgroundVariant);
        tag.m_128356_("ExpiresAt", expiresAt);
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        anchor = BlockPos.m_122022_(tag.m_128454_("Anchor"));
        longAlongX = tag.m_128471_("LongAlongX");
        targetsSift = tag.m_128471_("TargetsSift");
        backgroundVariant = tag.m_128451_("BackgroundVariant");
        expiresAt = tag.m_128454_("ExpiresAt");
        age = tag.m_128451_("Age");
    }
}
