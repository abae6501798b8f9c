// Stand-in for the host (Minecraft 1.20.1): an entity with health, attributes and equipment; keeps what is put in each slot.
// A hit takes health, remembers a living attacker and is knocked back from whoever caused it; at no health it dies (Forge's death event, then its own drops), and
// the host removes it 20 ticks later. A player's tick runs its step (aiStep), which moves it only while it glides.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final AttributeMap attributes;
    /** Starts at the type's max health: 20 for a living entity's default attributes. */
    private float health;
    protected boolean fallFlying;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public int f_20916_;
    public int f_20919_;
    protected boolean f_20890_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private final Brain<?> brain = new Brain<>();
    private float speed;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) m_6095_()));
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22146_(attribute).m_22135_();
    }

    /** Health and attributes, as the host saves them. */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("Health", health);
        tag.m_128365_("Attributes", attributes.m_22180_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Attributes")) attributes.m_22168_(tag.m_128437_("Attributes", Tag.f_178203_));
        if (tag.m_128441_("Health")) m_21153_((float) tag.m_128459_("Health"));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || !m_6084_()) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        // Unlike Minecraft, armor, absorption, Forge's attack and hurt events and the short
        // invulnerability after a hit are skipped, so every hit takes its full amount.
        m_21153_(health - amount);
        Entity attacker = source.m_7639_();
        if (attacker != null) m_147240_(0.4D, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        if (!m_6084_()) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        // Minecraft drops the loot table, experience and equipment, with the looting level, and
        // counts a player's hit within the last 100 ticks as recent. Here only this hook runs,
        // with looting 0, and a hit is recent when the last attacker was a player.
        if (!m_9236_().f_46443_) m_7472_(source, 0, lastHurtByMob instanceof Player);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only players step here: the host moves no mob (see Mob).
        if (this instanceof Player) m_8107_();
        if (!m_6084_() && ++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** A target may be attacked while alive, unless it is a player in peaceful. */
    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !(target instanceof Player && m_9236_().m_46791_() == Difficulty.PEACEFUL);
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    /** Forge lets listeners change the push first; knockback resistance then takes its share. */
    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength() * (1.0D - m_21133_(Attributes.f_22278_));
        if (strength <= 0.0D) return;
        f_19812_ = true;
        Vec3 push = new Vec3(event.getRatioX(), 0.0D, event.getRatioZ()).m_82541_().m_82490_(strength);
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ / 2.0D - push.f_82479_, m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_, motion.f_82481_ / 2.0D - push.f_82481_);
    }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return m_6431_(pose, dimensions);
    }

    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return super.m_6380_(pose, dimensions);
    }

    /** The step: it travels, with no steering input (none is kept here). */
    public void m_8107_() {
        m_7023_(Vec3.f_82478_);
    }

    /** Movement is not simulated here (see Mob), but for a glide: gravity and air drag act on the motion, then it moves by it. */
    public void m_7023_(Vec3 input) {
        if (!m_21255_()) return;
        m_20256_(m_20184_().m_82520_(0.0D, -0.08D, 0.0D).m_82542_(0.99D, 0.98D, 0.99D));
        m_6478_(MoverType.SELF, m_20184_());
    }

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_6862_(boolean jumping) {
    }

    public boolean m_5801_() {
        return true;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        // Minecraft refuses regeneration and poison for undead mobs.
        return true;
    }

    protected boolean m_6124_() {
        return false;
    }

    /** Called as the loot drops, after a death. */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    public boolean m_203441_(FluidState state) {
        return false;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return 1.0F;
    }

    public void m_5634_(float amount) {
        // Unlike Minecraft, a dead entity is healed too, and Forge's heal event is not posted.
        m_21153_(health + amount);
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** Kept by effect kind, when the entity can be affected. */
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) return false;
        // An effect of the same kind is replaced outright, while Minecraft merges the two and
        // keeps the stronger or longer one.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    /**
     * Minecraft starts the arm swing and tells nearby clients. Nothing happens here.
     */
    public void m_21190_(InteractionHand hand) {
    }

    @Override
    public boolean m_6084_() {
        // Unlike Minecraft, a removed entity with health left still counts as alive.
        return health > 0.0F;
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Shown to clients as the pick-up animation; nothing here. */
    public void m_7938_(Entity entity, int amount) {
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }
}
