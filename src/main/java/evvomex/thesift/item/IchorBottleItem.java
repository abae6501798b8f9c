/*
 * Turns Ichor into a drinkable bottle and lets an empty glass bottle be filled with it. Drinking
 * runs through the override that records the server player's stat and advancement trigger, calls
 * IchorRegeneration.drink on the entity, then spends the bottle and returns a glass bottle unless
 * the player is in creative. registerInteractions hooks fillFromSource onto the use-item event
 * once, and fillFromCauldron is public so a cauldron interaction can call it. Both fill paths
 * change the world only on the server and report SUCCESS on both sides once their checks pass.
 */
package evvomex.thesift.item;

import java.util.List;
import java.util.function.Consumer;

import evvomex.thesift.fluid.IchorRegeneration;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.platform.ForgeEvents;
import evvomex.thesift.sound.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Bottled Ichor. Drinking it runs Ichor regeneration. It can be filled from an
 * Ichor source or an Ichor cauldron.
 */
public final class IchorBottleItem extends Item {

    /**
     * Guard for registerInteractions so the use-item listener is added at most once per class
     * load; it is a plain static field with no locking.
     */
    private static boolean interactionsRegistered = false;

    public IchorBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        // Tooltip lines come from the shared helper and ignore the stack, level and flag, so every
        // bottle shows the same three lines.
        addIchorTooltip(lines::add);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public SoundEvent m_6023_() {
        return SoundEvents.f_11911_;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Stat and advancement bookkeeping happens only for server players; other entities and
        // client-side players go straight to the regeneration effect.
        if (entity instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10592_.m_23682_(serverPlayer, stack);
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }

        // Regeneration runs for any living entity, player or not, before the stack is touched.
        IchorRegeneration.drink(entity);

        Player player = entity instanceof Player p ? p : null;
        // Creative players keep the bottle: the stack is not shrunk and no glass bottle is added.
        boolean creative = player != null && player.m_150110_().f_35937_;

        if (!creative) {
            stack.m_41774_(1);
        }

        // A spent one-item stack is empty here, so the glass bottle replaces it directly. Example:
        // a survival stack of 1 shrinks to 0 and the method returns one glass bottle.
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42590_);
        }

        // With bottles still left, the glass bottle goes into the inventory and is dropped at the
        // player if it does not fit; non-player entities get no glass bottle in this case.
        if (player != null && !creative) {
            ItemStack glassBottle = new ItemStack(Items.f_42590_);
            if (!player.m_150109_().m_36054_(glassBottle)) {
                player.m_36176_(glassBottle, false);
            }
        }

        return stack;
    }

    /**
     * Three translated lines in fixed order and colour, red, gray then blue; the text itself comes
     * from the language files.
     */
    private static void addIchorTooltip(java.util.function.Consumer<Component> lines) {
        lines.accept(Component.m_237115_("tooltip.the_sift.ichor_bottle.unprotected")
                .m_130940_(ChatFormatting.RED));
        lines.accept(Component.m_237115_("tooltip.the_sift.ichor_bottle.absorption_one")
                .m_130940_(ChatFormatting.GRAY));
        lines.accept(Component.m_237115_("tooltip.the_sift.ichor_bottle.absorption_two")
                .m_130940_(ChatFormatting.BLUE));
    }

    /** Registers bottle-filling from an Ichor source. Idempotent. */
    public static void registerInteractions() {
        // Check-then-set makes repeat calls no-ops, so the listener cannot be registered twice and
        // fill a bottle twice per use.
        if (interactionsRegistered) return;
        interactionsRegistered = true;
        ForgeEvents.UseItemCallback.EVENT.register(IchorBottleItem::fillFromSource);
    }

    /**
     * Runs on every item use, so anything other than a glass bottle, or a player failing the
     * second check, returns PASS and leaves the use to other handlers.
     */
    private static InteractionResult fillFromSource(Player player, Level level, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(Items.f_42590_) || player.m_5833_()) return InteractionResult.PASS;

        // SOURCE_ONLY makes the hit test stop only at fluid source blocks, so flowing Ichor is
        // never the target.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResult.PASS;

        BlockPos pos = hit.m_82425_();
        FluidState fluid = level.m_6425_(pos);
        // The fluid must pass its state check and match the ICHOR fluid; water or any other fluid
        // returns PASS, so other bottle filling is left alone.
        if (!fluid.m_76170_() || !fluid.m_76152_().m_6212_(ModFluids.ICHOR.get())) {
            return InteractionResult.PASS;
        }
        // Both permission checks on the position and hit face must pass, otherwise the use passes
        // through untouched.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, hit.m_82434_(), stack)) {
            return InteractionResult.PASS;
        }

        // The client skips the world changes but still returns SUCCESS, so both sides end the use
        // the same way.
        if (!level.m_5776_()) {
            ItemStack filled = new ItemStack(ModItems.ICHOR_BOTTLE);
            player.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
            // ItemUtils builds the new hand contents from the held glass bottles and the filled
            // bottle.
            player.m_21008_(hand, ItemUtils.m_41813_(stack, player, filled));
            level.m_5594_(null, pos, ModSounds.ICHOR_BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.m_142346_(player, GameEvent.f_157816_, pos);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Fills a bottle from an Ichor cauldron, draining one level on the server.
     * Returns PASS when the cauldron is empty.
     */
    public static InteractionResult fillFromCauldron(BlockState state, Level level, BlockPos pos,
                                                     Player player, InteractionHand hand, ItemStack stack) {
        // Reads the cauldron's level property; zero or less means nothing to drain, so PASS lets
        // other handlers take the interaction.
        int levels = state.m_61143_(LayeredCauldronBlock.f_153514_);
        if (levels <= 0) {
            return InteractionResult.PASS;
        }
        if (!level.m_5776_()) {
            ItemStack filled = new ItemStack(ModItems.ICHOR_BOTTLE);
            player.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
            player.m_21008_(hand, ItemUtils.m_41813_(stack, player, filled));
            player.m_36220_(Stats.f_12944_);
            // Drains one level only after the bottle has been handed over; sound and game event
            // then fire at the same position.
            LayeredCauldronBlock.m_153559_(state, level, pos);
            level.m_5594_(null, pos, ModSounds.ICHOR_BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.m_142346_(player, GameEvent.f_157816_, pos);
        }
        return InteractionResult.SUCCESS;
    }
}
