// Stand-in for the host (Minecraft 1.20.1): a mob, with its goals, navigation, look and body controls and target.
// A server tick picks up items in reach if the mob may, runs the target goals, the goals and the look control, then the body control.
// Its move control is kept but not ticked: the host moves no mob here. In peaceful a hostile mob despawns.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    protected MoveControl f_21342_ = new MoveControl(this);
    protected LookControl f_21365_ = new LookControl(this);
    private final PathNavigation navigation;
    private final Sensing sensing = new Sensing(this);
    private final BodyRotationControl bodyRotationControl;
    private LivingEntity target;
    private boolean canPickUpLoot;
    private boolean persistenceRequired;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = m_6037_(level);
        bodyRotationControl = m_7560_();
        if (!level.f_46443_) m_8099_();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22277_);
    }

    /** The floor must be sturdy on top. */
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Unlike Minecraft, a spawner's spawn is not exempt, and the floor block's own spawn rule
        // is not asked.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    protected BodyRotationControl m_7560_() {
        return new BodyRotationControl(this);
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return f_21365_;
    }

    public MoveControl m_21566_() {
        return f_21342_;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_8035_() {
    }

    public ResourceLocation m_7582_() {
        return m_6095_().m_20677_();
    }

    public boolean m_21523_() {
        return false;
    }

    public int m_8085_() {
        return 40;
    }

    public boolean m_21525_() {
        return false;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public boolean m_8023_() {
        return false;
    }

    protected boolean m_8028_() {
        return false;
    }

    public int m_5792_() {
        return 4;
    }

    @Override
    public void m_6043_() {
        // Minecraft also despawns a mob that is far from every player, unless it must persist.
        // Here that never happens.
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) m_146870_();
    }

    /** Hits with the attack damage attribute, as a mob attack. */
    @Override
    public boolean m_7327_(Entity target) {
        // Minecraft adds the weapon's enchantment bonus, knockback and fire aspect. Here only the
        // attribute counts.
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** Paths are not searched here, so no cost is kept. */
    public void m_21441_(BlockPathTypes type, float malus) {
    }

    public void m_21564_(float zza) {
    }

    public void m_21570_(float xxa) {
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    protected void m_7581_(ItemEntity item) {
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            if (canPickUpLoot && m_6084_()) {
                // Unlike Minecraft, Forge's mob-griefing rule and whether the mob wants the item
                // are not asked, and the pick-up delay is checked only through the filter.
                for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(1.0D, 0.0D, 1.0D), item -> !item.m_32055_().m_41619_() && !item.m_32063_())) {
                    if (!item.m_213877_()) m_7581_(item);
                }
            }
            // Unlike Minecraft, sensing and navigation are not ticked, and nothing else runs after
            // the look control.
            f_21346_.m_25373_();
            f_21345_.m_25373_();
            f_21365_.m_8128_();
        }
        bodyRotationControl.m_8121_();
    }
}
