/*
 * Registers a chest-armour enchantment and adds two static helpers. One reads its level from an
 * entity's chest slot, and the other builds an enchanted book for it. register(bus) must run
 * before ENCHANTMENT.get() is used, since both helpers resolve the enchantment through that
 * registry object.
 */
package evvomex.thesift.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// Chestplate-only treasure enchantment; never offered at the enchanting table.
public final class SoulAbsorption extends Enchantment {
	/**
	 * Deferred register in the "the_sift" namespace; its only entry is soul_absorption.
	 */
	private static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "the_sift");

	public static final RegistryObject<Enchantment> ENCHANTMENT = ENCHANTMENTS.register("soul_absorption", SoulAbsorption::new);

	private SoulAbsorption() {
		super(Rarity.RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
	}

	public static void register(IEventBus bus) {
		ENCHANTMENTS.register(bus);
	}

	@Override
	public int m_6586_() {
		return 2;
	}

	/**
	 * Level 1 gives 15, and each further level adds 10, so level 2 gives 25.
	 */
	@Override
	public int m_6183_(int level) {
		return 15 + (level - 1) * 10;
	}

	/**
	 * Always 20 above m_6183_: level 1 gives 35 and level 2 gives 45.
	 */
	@Override
	public int m_6175_(int level) {
		return m_6183_(level) + 20;
	}

	@Override
	public boolean m_6591_() {
		return true;
	}

	@Override
	public boolean m_6594_() {
		return false;
	}

	@Override
	public boolean m_6592_() {
		return false;
	}

	/**
	 * Accepts only stacks whose item is an ArmorItem reporting EquipmentSlot.CHEST from m_40402_;
	 * any other item, armour or not, is rejected.
	 */
	@Override
	public boolean m_6081_(ItemStack stack) {
		return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.CHEST;
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return false;
	}

	/**
	 * Takes the stack in the entity's CHEST slot through m_6844_ and asks EnchantmentHelper for
	 * this enchantment's level on it.
	 */
	public static int level(LivingEntity entity) {
		return EnchantmentHelper.m_44843_(ENCHANTMENT.get(), entity.m_6844_(EquipmentSlot.CHEST));
	}

	/**
	 * Builds an enchanted book holding one instance of this enchantment at the given level; the
	 * level is passed through without a range check.
	 */
	public static ItemStack book(int level) {
		return EnchantedBookItem.m_41161_(new EnchantmentInstance(ENCHANTMENT.get(), level));
	}
}
