/*
 * A sheep variant with a single idle animation. It starts out red, takes a biome-based color when
 * it spawns, and can be dyed directly. Tempting and breeding use a food item tag, and an extra
 * grazing goal only fires on blocks in a grazing tag. Breeding runs the inherited sheep offspring
 * logic only to read the inherited color, then copies that color onto a newly created nuzzle.
 */
package evvomex.thesift.entity;

import java.util.EnumSet;

import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

// Sift sheep.
public final class NuzzleEntity extends Sheep implements GeoEntity {
    public static final float WIDTH = 0.9F;
    public static final float HEIGHT = 1.25F;
    public static final float EYE_HEIGHT = HEIGHT - 0.20F;
    /**
     * Item tag used both by the tempt goal and by the breeding-food check.
     */
    public static final TagKey<Item> FOOD = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("the_sift", "nuzzle_food"));
    /**
     * Block tag tested on the block under the mob's feet before and during grazing.
     */
    private static final TagKey<Block> GRAZING = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("the_sift", "nuzzle_grazing"));

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NuzzleEntity(final EntityType<? extends NuzzleEntity> type, final Level level) {
        super(type, level);
        this.m_29855_(DyeColor.RED);
    }

    @Override
    public void m_7378_(final CompoundTag input) {
        super.m_7378_(input);
        // The saved color is restored by super. Red is applied only when the saved data has no
        // "Color" key.
        if (!input.m_128441_("Color")) this.m_29855_(DyeColor.RED);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Removes every inherited tempt goal first, so only the food-tag version at priority 3
        // remains.
        this.f_21345_.m_262460_(goal -> goal instanceof TemptGoal);
        this.f_21345_.m_25352_(3, new TemptGoal(this, 1.1D, Ingredient.m_204132_(FOOD), false));
        this.f_21345_.m_25352_(5, new SiftGrazeGoal());
    }

    @Override
    public InteractionResult m_6071_(final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        final DyeColor color = stack.m_41720_() instanceof DyeItem dye ? dye.m_41089_() : null;
        // Dyeing works only with a dye item, on a living mob that is not sheared, when the dye's
        // color differs from the current one. Any other case falls through to normal sheep
        // handling.
        if (color != null &&
            this.m_6084_() &&
            !this.m_29875_() &&
            this.m_29874_() != color) {
            this.m_9236_().m_6269_(player, this, SoundEvents.f_144133_, SoundSource.PLAYERS, 1.0F, 1.0F);
            // The sound plays on both sides, but the color change and item use happen only on the
            // server. Players whose abilities allow instant building keep the dye.
            if (!this.m_9236_().m_5776_()) {
                this.m_29855_(color);
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            }
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6898_(final ItemStack stack) {
        return stack.m_204117_(FOOD);
    }

    public static boolean checkNuzzleSpawnRules(final EntityType<NuzzleEntity> type,
                                                final ServerLevelAccessor world,
                                                final MobSpawnType spawnType,
                                                final BlockPos pos,
                                                final RandomSource random) {
        // Ignores the given type and applies the slabber spawn check using the slabber entity
        // type.
        return SlabberEntity.checkSlabberSpawnRules(ModEntities.SLABBER, world, spawnType, pos, random);
    }

    public static DyeColor spawnColor(final Holder<Biome> biome, final RandomSource random) {
        // The roll is 0 to 9. In the three listed biome groups, 0 gives the first color (10%), 1
        // the second (10%), and the rest give red (80%). For example, roll 1 in a coral biome
        // gives magenta. Overgrown is checked first, and any other biome is always red.
        final int roll = random.m_188503_(10);
        if (TheSiftDimension.isOvergrownBiome(biome)) return roll == 0 ? DyeColor.CYAN : roll == 1 ? DyeColor.GREEN : DyeColor.RED;
        if (TheSiftDimension.isCoralBiome(biome)) return roll == 0 ? DyeColor.PINK : roll == 1 ? DyeColor.MAGENTA : DyeColor.RED;
        if (biome.m_203565_(TheSiftDimension.ORGANIC_DESERT)) return roll == 0 ? DyeColor.YELLOW : roll == 1 ? DyeColor.WHITE : DyeColor.RED;
        return DyeColor.RED;
    }

    @Override
    public SpawnGroupData m_6518_(final ServerLevelAccessor level,
                                  final DifficultyInstance difficulty,
                                  final MobSpawnType spawnType,
                                  final SpawnGroupData group,
                                  final CompoundTag tag) {
        final SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, group, tag);
        // Runs after super, so the biome color replaces any color super assigned.
        this.m_29855_(spawnColor(level.m_204166_(this.m_20183_()), this.f_19796_));
        return result;
    }

    public NuzzleEntity getBreedOffspring(final ServerLevel level, final AgeableMob partner) {
        // The inherited offspring is used only to read its color and is not itself returned. If
        // either it or the new nuzzle is null, nothing is copied, and a non-null child keeps the
        // red set by the constructor.
        final Sheep inherited = super.m_142606_(level, partner);
        final NuzzleEntity child = ModEntities.NUZZLE.m_20615_(level);
        if (child != null && inherited != null) child.m_29855_(inherited.m_29874_());
        return child;
    }

    @Override
    public ResourceLocation m_7582_() {
        // Loot table id for this mob.
        return new ResourceLocation("the_sift", "entities/nuzzle");
    }

    @Override
    public SoundEvent m_7515_() {
        return ModSounds.NUZZLE_AMBIENT;
    }

    @Override
    public SoundEvent m_7975_(final DamageSource source) {
        return ModSounds.NUZZLE_HURT;
    }

    @Override
    public SoundEvent m_5592_() {
        return ModSounds.NUZZLE_DEATH;
    }

    @Override
    public void m_7355_(final BlockPos pos, final BlockState state) {
        this.m_5496_(ModSounds.NUZZLE_STEP, 0.25F, 1.0F);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // The only controller always loops idle, whatever the mob is doing.
        controllers.add(new AnimationController<>(this, "movement", 0, state -> {
            state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public Sheep m_142606_(final ServerLevel level, final AgeableMob partner) {
        // Sends the inherited offspring call to the method above, so breeding always yields a
        // nuzzle.
        return this.getBreedOffspring(level, partner);
    }

    private final class SiftGrazeGoal extends Goal {
        /**
         * Ticks left in the current graze. It starts at 40, and the goal keeps running while this
         * is positive.
         */
        private int remaining;

        SiftGrazeGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            // Each check passes with a 1 in 50 chance for a baby and 1 in 1000 for an adult, and
            // only when the block below is in the grazing tag.
            return NuzzleEntity.this.f_19796_.m_188503_(NuzzleEntity.this.m_6162_() ? 50 : 1_000) == 0 && this.canGraze();
        }

        private boolean canGraze() {
            return NuzzleEntity.this.m_9236_().m_8055_(NuzzleEntity.this.m_20183_().m_7495_()).m_204336_(GRAZING);
        }

        @Override
        public void m_8056_() {
            this.remaining = 40;
            NuzzleEntity.this.m_21573_().m_26573_();
            // Stops navigation and sends entity event 10 about this mob to clients.
            NuzzleEntity.this.m_9236_().m_7605_(NuzzleEntity.this, (byte) 10);
        }

        @Override
        public void m_8041_() {
            // Zeroing here makes a goal stopped early unable to continue.
            this.remaining = 0;
        }

        @Override
        public boolean m_8045_() {
            return this.remaining > 0;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            this.remaining--;
            // At 4 ticks left, 36 ticks in, the block below is checked again, and the eating hook
            // runs only if it is still in the grazing tag.
            if (this.remaining == 4 && this.canGraze()) NuzzleEntity.this.m_8035_();
        }
    }
}
