// Stand-in for the host (Minecraft 1.20.1): an entity in a level, with its position, box and passengers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.WaterFluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private AABB bb;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private boolean onGround;
    private boolean invisible;
    private Component customName;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public boolean f_19864_;
    private UUID uuid = UUID.randomUUID();
    private float yRot;
    private float xRot;
    private boolean removed;
    /**
     * Every entity starts from seed 0, so all draw the same numbers; the host seeds each one
     * randomly.
     */
    protected final RandomSource f_19796_ = RandomSource.m_216335_(0L);
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private static int lastId;
    private int id = ++lastId;
    public int f_19797_;
    public boolean f_19794_;
    private boolean noGravity;
    private final Set<String> tags = new HashSet<>();
    private float maxUpStep = 0.6F;
    public float f_19859_;
    public boolean f_19812_;
    public boolean f_19862_;
    public boolean f_19863_;
    public float f_19789_;

    private boolean wasInFluid;
    private boolean ticked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
        m_8097_();
    }

    protected void m_8097_() {
    }

    /** The packet that shows the entity to a client; the stand-in sends none. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** The unit vector the entity faces, from its rotations. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(-yRot) - Math.PI;
        double pitch = Math.toRadians(-xRot);
        return new Vec3(Math.sin(yaw) * -Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * -Math.cos(pitch));
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /** The name players see: the type's translation key. */
    public Component m_5446_() {
        // Leaves out the custom name and the team formatting that the host's display name carries.
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(type);
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    /**
     * The flag is dropped, so m_6673_ stays false; the host stores it and checks it there.
     */
    public void m_20331_(boolean invulnerable) {
    }

    public void m_146884_(Vec3 position) {
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /** A client's smoothed move to a synced position; the stand-in moves at once. */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_271807_() {
        return m_6084_() && m_6087_();
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_7337_(Entity other) {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7313_(Entity attacker) {
        return false;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public boolean m_20069_() {
        // Always false, even when ticking finds water; the host's reports whether the entity
        // touches water.
        return false;
    }

    public boolean m_20077_() {
        return false;
    }

    public boolean m_6060_() {
        return false;
    }

    public double m_20188_() {
        return position.f_82480_ + m_20192_();
    }

    public float m_20192_() {
        return m_6380_(Pose.STANDING, new EntityDimensions(m_20205_(), m_20206_(), false));
    }

    /** Eyes at 85% of the height, as the host's default pose has them. */
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    public double m_20275_(double x, double y, double z) {
        return position.m_82557_(new Vec3(x, y, z));
    }

    /** Adds the input, turned by the body's yaw and scaled to the speed, to the motion. */
    public void m_19920_(float speed, Vec3 input) {
        double length = input.m_82556_();
        if (length < 1.0E-7D) return;
        Vec3 scaled = (length > 1.0D ? input.m_82541_() : input).m_82490_(speed);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        deltaMovement = deltaMovement.m_82520_(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_, scaled.f_82481_ * cos + scaled.f_82479_ * sin);
    }

    public boolean m_6673_(DamageSource source) {
        return false;
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    public void m_6593_(Component name) {
        customName = name;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    /** The custom name if it has one, else the type's. */
    public Component m_7755_() {
        return customName != null ? customName : m_5446_();
    }

    /** Air is not used up here: the entity has its full supply. */
    public int m_20146_() {
        return m_6062_();
    }

    public int m_6062_() {
        return 300;
    }

    public boolean m_20067_() {
        return false;
    }

    public Pose m_20089_() {
        return Pose.STANDING;
    }

    public boolean m_5825_() {
        return false;
    }

    public int m_6056_() {
        return 3;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** Scoreboard tags, kept. */
    public boolean m_20049_(String tag) {
        // No cap on the count; the host refuses new tags once an entity has 1024.
        return tags.add(tag);
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** No fluid is looked up at the eyes here. */
    public boolean m_204029_(TagKey<Fluid> tag) {
        return false;
    }

    /** Drops the stack as an item entity at the entity's feet. */
    public ItemEntity m_19983_(ItemStack stack) {
        // Empty stacks and client-side calls drop an item too; the host returns null for both.
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    /** The host calls these as a player in the level starts and stops tracking the entity. */
    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public void m_5616_(float yHeadRot) {
    }

    public float m_6080_() {
        return 0.0F;
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** The host checks each tick whether the entity leaves the world; see Mob. */
    public void m_6043_() {
    }

    public Vec3 m_146892_() {
        return new Vec3(position.f_82479_, m_20188_(), position.f_82481_);
    }

    public double m_20238_(Vec3 to) {
        return position.m_82557_(to);
    }

    /**
     * Plays nothing; the host plays the sound at the entity unless it is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_8119_() {
        m_6075_();
    }

    /** An entity coming into water, or a fluid flowing as water does, after its first tick splashes. */
    public void m_6075_() {
        boolean inFluid = level.m_6425_(m_20183_()).m_76152_() instanceof WaterFluid;
        if (inFluid && !wasInFluid && ticked) m_5841_();
        wasInFluid = inFluid;
        ticked = true;
    }

    public boolean m_20145_() {
        return invisible;
    }

    /** A bubble and a splash where the entity falls into water; the host does not simulate falling in. */
    protected void m_5841_() {
        double y = Mth.m_14107_(m_20186_()) + 1.0D;
        // No splash sound, and one particle of each kind; the host plays a sound and spawns
        // particles in numbers scaled by the entity's width.
        level.m_7106_(ParticleTypes.f_123795_, m_20185_(), y, m_20189_(), 0.0D, -0.2D, 0.0D);
        level.m_7106_(ParticleTypes.f_123769_, m_20185_(), y, m_20189_(), 0.0D, 0.0D, 0.0D);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Only the subclass data is written; the host also saves position, motion, rotation and
        // the UUID.
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public boolean m_6084_() {
        return true;
    }

    public boolean m_20147_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        // Only sets the flag; riders and vehicle stay linked, while the host's removal dismounts
        // them.
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    /** Forge's: the entity entered its level's entities (added, or its chunk loaded). */
    public void onAddedToWorld() {
    }

    /** Forge's: the entity left its level's entities (removed, or its chunk unloaded). */
    public void onRemovedFromWorld() {
    }

    public boolean m_6087_() {
        return false;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public Vec3 m_20182_() {
        return position;
    }

    /** The position between the last tick's and this one's; the old position is not kept, so it is this tick's. */
    public Vec3 m_20318_(float partialTick) {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public float m_20205_() {
        return type.m_20678_();
    }

    public float m_274421_() {
        return maxUpStep;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float half = type.m_20678_() / 2;
        bb = new AABB(x - half, y, z - half, x + half, y + type.m_20679_(), z + half);
    }

    /** The first block that is not air along the view, a sixteenth of a block at a time; fluids are not told apart. */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        Vec3 view = new Vec3(Mth.m_14031_(yaw) * Mth.m_14089_(pitch), -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * Mth.m_14089_(pitch));
        Direction face = Direction.m_122372_((float) -view.f_82479_, (float) -view.f_82480_, (float) -view.f_82481_);
        for (double step = 0.0; step <= distance; step += 1.0 / 16.0) {
            Vec3 at = m_146892_().m_82549_(view.m_82490_(step));
            if (!level.m_8055_(BlockPos.m_274446_(at)).m_60795_()) return new BlockHitResult(at, face, BlockPos.m_274446_(at), false);
        }
        Vec3 end = m_146892_().m_82549_(view.m_82490_(distance));
        return BlockHitResult.m_82426_(end, face.m_122424_(), BlockPos.m_274446_(end));
    }

    public float m_20206_() {
        return type.m_20679_();
    }

    public Direction m_6350_() {
        return Direction.m_122364_(m_146908_());
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_284535_(Level level) {
        this.level = level;
    }

    /** Moves by the offset, without collisions, then tells the blocks the entity is in. */
    public void m_6478_(MoverType type, Vec3 offset) {
        Vec3 to = position.m_82549_(offset);
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        m_20101_();
    }

    /** Each block the box is inside is told so, as a move ends. */
    protected void m_20101_() {
        AABB box = bb.m_82406_(1.0E-7D);
        BlockPos.m_121921_(box).toList().forEach(pos -> level.m_8055_(pos).m_60682_(level, pos, this));
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public AABB m_20191_() {
        return bb;
    }

    public boolean m_7998_(Entity vehicle, boolean force) {
        // Refuses while already riding; the host first dismounts from the old vehicle, and also
        // refuses rides that loop or vehicles that take no more passengers.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public Stream<Entity> m_20199_() {
        return Stream.concat(Stream.of(this), passengers.stream().flatMap(Entity::m_20199_));
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
