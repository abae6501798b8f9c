/*
 * A floating, non-colliding carrier that flies one synced item stack to its owner player and
 * inserts it into their inventory. On the server each tick it finds the owner, follows them into
 * another level by spawning a copy, and homes in on their chest. When an earlier delivery for the
 * same owner is still pending, or no inventory slot can take the item, it orbits the chest
 * instead. Ordering comes from a static per-level index that is rebuilt at most once per game tick
 * and shared by all carriers. Clients only smooth toward server positions.
 */
package evvomex.thesift.entity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.WeakHashMap;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.platform.ValueInput;
import evvomex.thesift.platform.ValueOutput;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SiftiteReturnEntity extends Entity implements ItemSupplier {
    /**
     * Synced so clients can render the carried stack through ItemSupplier.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.m_135353_(SiftiteReturnEntity.class, EntityDataSerializers.f_135033_);

    private UUID ownerId;
    /**
     * Smaller values deliver first among carriers of the same owner; the sorted index breaks ties
     * by entity id.
     */
    private long deliveryOrder;
    /**
     * Weak keys let an unloaded level's index be collected; each entry holds the index built for
     * one game tick.
     */
    private static final Map<ServerLevel, DeliveryIndex> DELIVERIES = new WeakHashMap<>();

    private static final class DeliveryIndex {
        long tick;
        final Map<UUID, TreeSet<SiftiteReturnEntity>> owners = new HashMap<>();
    }

    /**
     * Drops every cached index, so the next hasEarlierDelivery call rebuilds from the entities in
     * its level.
     */
    public static void clearDeliveryIndex() {
        DELIVERIES.clear();
    }

    private int lerpSteps;
    private double lerpX, lerpY, lerpZ;
    private float lerpYaw, lerpPitch;

    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        lerpX = x;
        lerpY = y;
        lerpZ = z;
        lerpYaw = yaw;
        lerpPitch = pitch;
        lerpSteps = 3;
    }

    /**
     * Each call covers 1/lerpSteps of the remaining gap, so with 3 steps it moves a third, then
     * half of what is left, then the rest, landing on the target after three ticks. The yaw gap
     * passes through Mth.m_14177_ and the pitch gap is used raw.
     */
    private void interpolate() {
        if (lerpSteps <= 0) return;
        double delta = 1.0D / lerpSteps;
        m_6034_(m_20185_() + (lerpX - m_20185_()) * delta,
                m_20186_() + (lerpY - m_20186_()) * delta,
                m_20189_() + (lerpZ - m_20189_()) * delta);
        m_146922_(m_146908_() + (float) delta * Mth.m_14177_(lerpYaw - m_146908_()));
        m_146926_(m_146909_() + (float) delta * (lerpPitch - m_146909_()));
        lerpSteps--;
    }

    public SiftiteReturnEntity(EntityType<? extends SiftiteReturnEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        m_20242_(true);
        m_20331_(true);
    }

    @Override
    public void m_8097_() {
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public void configure(UUID ownerId, ItemStack stack, long deliveryOrder) {
        this.ownerId = ownerId;
        this.deliveryOrder = deliveryOrder;
        // A copy is stored, so later changes to the caller's stack do not reach this carrier.
        this.f_19804_.m_135381_(DATA_ITEM, stack.m_41777_());
    }

    @Override
    public ItemStack m_7846_() {
        return this.f_19804_.m_135370_(DATA_ITEM);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reapplied every tick in addition to the constructor.
        this.f_19794_ = true;
        if (!(m_9236_() instanceof ServerLevel level)) {
            interpolate();
            return;
        }
        ServerPlayer owner = this.ownerId == null ? null : level.m_7654_().m_6846_().m_11259_(this.ownerId);
        // Without a live online owner the carrier stops in place and waits. It is not removed.
        if (owner == null || !owner.m_6084_()) {
            m_20256_(Vec3.f_82478_);
            return;
        }
        // Across levels a copy with the same owner, item and order is spawned 0.75 above the
        // owner. This carrier is emptied and discarded only if that spawn succeeds; otherwise it
        // retries next tick.
        if (owner.m_9236_() != level) {
            ServerLevel destinationLevel = (ServerLevel) owner.m_9236_();
            SiftiteReturnEntity replacement = new SiftiteReturnEntity(ModEntities.SIFTITE_RETURN, destinationLevel);
            replacement.configure(this.ownerId, m_7846_(), this.deliveryOrder);
            replacement.m_146884_(owner.m_20182_().m_82520_(0.0D, 0.75D, 0.0D));
            if (destinationLevel.m_7967_(replacement)) {
                this.f_19804_.m_135381_(DATA_ITEM, ItemStack.f_41583_);
                m_146870_();
            }
            return;
        }

        // Aim point at 0.62 of the owner's height.
        Vec3 chest = owner.m_20182_().m_82520_(0.0D, owner.m_20206_() * 0.62D, 0.0D);
        boolean earlierPending = hasEarlierDelivery(level);
        ItemStack stack = m_7846_().m_41777_();
        // 0.4225 is 0.65 squared, so insertion happens within 0.65 blocks of the chest, and only
        // when this carrier is first in its owner's queue.
        if (!earlierPending && m_20238_(chest) <= 0.42250000000000004D) {
            int before = stack.m_41613_();
            owner.m_150109_().m_36054_(stack);
            if (stack.m_41613_() < before) {
                // Awarded when any items moved, even if some remain.
                ModAdvancements.award(owner, "the_sift/keep_inventory");
            }
            if (stack.m_41619_()) {
                m_146870_();
                return;
            }
            // After a partial insert the smaller remainder is written back; when nothing fit, the
            // synced stack is left untouched.
            if (stack.m_41613_() != m_7846_().m_41613_()) {
                this.f_19804_.m_135381_(DATA_ITEM, stack);
            }
        }
        boolean inventoryFull = earlierPending || !canFitAny(owner, m_7846_());
        Vec3 target;
        if (inventoryFull) {
            // The phase advances 0.17 radians per tick and is offset by the low four bits of the
            // entity id times 0.39, up to 5.85 radians. This spreads waiting carriers on a
            // 1.65-block circle that bobs between 0 and 0.7 above the chest.
            double phase = f_19797_ * 0.17D + (m_19879_() & 15) * 0.39D;
            target = chest.m_82520_(Math.cos(phase) * 1.65D, 0.35D + Math.sin(phase * 1.7D) * 0.35D,
                    Math.sin(phase) * 1.65D);
        } else {
            target = chest;
        }
        Vec3 steer = target.m_82546_(m_20182_());
        Vec3 desired = steer.m_82490_(inventoryFull ? 0.3D : 0.38D);
        // Keeps 65% of the old velocity and adds 35% of the desired step. For example, starting at
        // rest 4 blocks from the chest with room: desired is 4 × 0.38 = 1.52, so velocity becomes
        // 0.532.
        Vec3 velocity = m_20184_().m_82490_(0.65D).m_82549_(desired.m_82490_(0.35D));
        double max = inventoryFull ? 0.45D : 1.25D;
        // Caps speed at 0.45 while waiting and 1.25 while delivering, keeping the direction.
        if (velocity.m_82556_() > max * max) velocity = velocity.m_82541_().m_82490_(max);
        m_20256_(velocity);
        m_6478_(MoverType.SELF, velocity);
        if ((f_19797_ & 1) == 0) {
            level.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 1,
                    0.03D, 0.03D, 0.03D, 0.005D);
        }
    }

    /**
     * The first caller in a tick scans every entity in the level and groups live carriers by
     * owner. Later callers in the same tick reuse that grouping. Removed or emptied carriers at
     * the front are then pruned. Only a strictly smaller deliveryOrder counts as earlier, so two
     * carriers with equal orders may both deliver.
     */
    private boolean hasEarlierDelivery(ServerLevel level) {
        DeliveryIndex index = DELIVERIES.get(level);
        if (index == null || index.tick != level.m_46467_()) {
            index = new DeliveryIndex();
            index.tick = level.m_46467_();
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof SiftiteReturnEntity other && other.ownerId != null && !other.m_213877_()) {
                    index.owners.computeIfAbsent(other.ownerId, ignored -> new TreeSet<>(
                            Comparator.comparingLong((SiftiteReturnEntity value) -> value.deliveryOrder)
                                    .thenComparingInt(Entity::m_19879_))).add(other);
                }
            }
            DELIVERIES.put(level, index);
        }
        TreeSet<SiftiteReturnEntity> orders = index.owners.computeIfAbsent(this.ownerId, ignored -> new TreeSet<>(
                Comparator.comparingLong((SiftiteReturnEntity value) -> value.deliveryOrder)
                        .thenComparingInt(Entity::m_19879_)));
        // Ensures this carrier is in the set even if the grouping was built before it joined the
        // level.
        orders.add(this);
        while (!orders.isEmpty() && (orders.first().m_213877_() || orders.first().m_7846_().m_41619_())) {
            orders.pollFirst();
        }
        return !orders.isEmpty() && orders.first().deliveryOrder < this.deliveryOrder;
    }

    private static boolean canFitAny(ServerPlayer player, ItemStack stack) {
        // Only slots 0 to 35 are checked. A slot fits when it is empty, or when it holds a
        // matching stack below its maximum count.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack inventoryStack = player.m_150109_().m_8020_(slot);
            if (inventoryStack.m_41619_()) return true;
            if (ItemStack.m_150942_(inventoryStack, stack) && inventoryStack.m_41613_() < inventoryStack.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        ValueInput input = new ValueInput(tag);
        // A missing or malformed owner becomes null, which leaves the carrier parked by the tick
        // logic.
        this.ownerId = parseUuid(input.getStringOr("Owner", ""));
        this.deliveryOrder = input.getLongOr("DeliveryOrder", 0L);
        input.read("Item", ItemStack.f_41582_).ifPresent(stack -> this.f_19804_.m_135381_(DATA_ITEM, stack));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        ValueOutput output = new ValueOutput(tag);
        // Owner and item are written only when present; the load side tolerates both being absent.
        if (this.ownerId != null) output.putString("Owner", this.ownerId.toString());
        output.putLong("DeliveryOrder", this.deliveryOrder);
        if (!m_7846_().m_41619_()) output.store("Item", ItemStack.f_41582_, m_7846_());
    }

    private static UUID parseUuid(String value) {
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Rejects all damage.
        return false;
    }

    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_271807_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_7337_(Entity entity) { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public boolean m_7313_(Entity attacker) { return true; }
}
