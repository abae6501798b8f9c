// Stand-in for the host (Minecraft 1.20.1): an entity with health and equipment; keeps what is put in each slot.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    protected boolean fallFlying;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = health;
    }

    /** Health is not capped here: the stand-in keeps no attribute instances. */
    public void m_5634_(float amount) {
        health += amount;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    @Override
    public boolean m_6084_() {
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
