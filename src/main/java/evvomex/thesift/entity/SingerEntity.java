/*
 * Runs a singer's life as a synced phase number. It starts emerging, settles after 40 ticks and,
 * once set to dig, is discarded 40 ticks later. A 60-tick song starts from either a player's
 * barter or a golem's hand-over, and when a barter song ends SingerBarter pays the reward. During
 * a soul event the singer tracks the UUIDs of golems it still expects; once none remain and no
 * song is playing, it starts digging.
 */
package evvomex.thesift.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evvomex.thesift.platform.SyncedAnimationController;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A creature that emerges from the ground (transition phase 1), sings, and digs back in (phase 2).
 * Players barter soul blocks with it (SingerBarter); Echo Golems bring it soul blocks during a soul
 * event (SoulExchangeManager). Singers in sight of each other sing in phase, timed by game time.
 */
public class SingerEntity extends PathfinderMob implements GeoEntity {
    /**
     * Synced transition phase, starting at 1 so every singer begins by emerging.
     */
    private static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(SingerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced so clients play the sing loop while a song runs.
     */
    private static final EntityDataAccessor<Boolean> DATA_HOLDING_SOUL = SynchedEntityData.m_135353_(SingerEntity.class, EntityDataSerializers.f_135035_);
    private static final int EMERGE_TICKS = 40;
    private static final int DIG_TICKS = 40;
    private static final int SONG_TICKS = 60;
    private static final RawAnimation EMERGE = RawAnimation.begin().thenPlay("emerge");
    private static final RawAnimation DIG = RawAnimation.begin().thenPlay("dig");
    private static final RawAnimation SING = RawAnimation.begin().thenLoop("sing");
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** Golems whose soul blocks this singer still waits for; the soul event ends when it is empty. */
    private final List<UUID> soulGolems = new ArrayList<>();
    /**
     * Stays true while digging; isSoulEvent hides it in that phase.
     */
    private boolean soulEvent;
    /**
     * Ticks since the last setPhase. It counts up in every phase, but only phases 1 and 2 act on
     * it.
     */
    private int phaseTicks;
    /**
     * Ticks left in the current song; 0 when silent.
     */
    private int songTicks;
    private ServerPlayer barterPlayer;
    private Vec3 barterPosition;

    public SingerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Lets the singer pick up item entities; pickUpItem below hands each one to SingerBarter.
        m_21553_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        m_20088_().m_135372_(DATA_PHASE, 1);
        m_20088_().m_135372_(DATA_HOLDING_SOUL, false);
    }

    /** 0 none, 1 emerging, 2 digging back in. */
    public int transitionSoundPhase() {
        return m_20088_().m_135370_(DATA_PHASE);
    }

    /** A soul event's singer is heard twice as far. */
    public float transitionSoundVolume() {
        return soulEvent ? 2.0F : 1.0F;
    }

    public boolean isHoldingSoulBlock() {
        return m_20088_().m_135370_(DATA_HOLDING_SOUL);
    }

    public boolean isSoulEvent() {
        // False once digging begins, which makes golems drop this singer and makes further
        // hand-overs fail.
        return soulEvent && transitionSoundPhase() != 2;
    }

    /** Called before the singer is added: it emerges for this golem. */
    public void beginSoulEvent(UUID golemId) {
        soulEvent = true;
        // No duplicate check here, unlike offerSoulGolem.
        soulGolems.add(golemId);
    }

    public void offerSoulGolem(EchoGolemEntity golem) {
        if (!soulGolems.contains(golem.m_20148_())) soulGolems.add(golem.m_20148_());
    }

    /** A golem in reach hands over its soul block; the singer sings it. */
    public boolean acceptSoulBlock(EchoGolemEntity golem) {
        // Refused while digging, mid-song, or for a golem that isn't listed. On success the
        // golem's UUID leaves the list, so each listed golem can hand over only once.
        if (!isSoulEvent() || songTicks > 0 || !soulGolems.remove(golem.m_20148_())) return false;
        beginSong();
        return true;
    }

    /** Out of the ground, not singing and not digging. */
    public boolean canBarter() {
        // A singer in a soul event never barters, even between golem songs.
        return transitionSoundPhase() == 0 && songTicks == 0 && !soulEvent;
    }

    public void beginBarter(ServerPlayer player, Vec3 playerPosition) {
        barterPlayer = player;
        barterPosition = playerPosition;
        beginSong();
    }

    private void beginSong() {
        // Restarts the count at 60 even if a song is already playing; acceptSoulBlock checks for
        // that itself.
        songTicks = SONG_TICKS;
        m_20088_().m_135381_(DATA_HOLDING_SOUL, true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel level)) return;
        // Read once before any change, so a phase set during this tick takes effect only from the
        // next tick. For example, the soul-event check below cannot start digging on the tick that
        // emerging ends.
        int phase = transitionSoundPhase();
        phaseTicks++;
        // phaseTicks starts at 0 and reaches 40 on the 40th tick, when emerging ends.
        if (phase == 1 && phaseTicks >= EMERGE_TICKS) setPhase(0);
        // Digging keeps counting, and the singer is removed on its 40th tick.
        if (phase == 2 && phaseTicks >= DIG_TICKS) m_146870_();
        // Decrements only while positive: a song begun on one tick ends 60 ticks later, when the
        // flag drops and any pending barter pays out.
        if (songTicks > 0 && --songTicks == 0) {
            m_20088_().m_135381_(DATA_HOLDING_SOUL, false);
            // Golem songs leave barterPosition null, so only barter songs give a reward.
            if (barterPosition != null) SingerBarter.reward(this, level, barterPlayer, barterPosition);
            barterPlayer = null;
            barterPosition = null;
        }
        // The soul event ends once every golem has brought its block; the singer then digs back in.
        if (soulEvent && phase == 0 && songTicks == 0 && soulGolems.isEmpty()) setPhase(2);
    }

    private void setPhase(int phase) {
        m_20088_().m_135381_(DATA_PHASE, phase);
        phaseTicks = 0;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return SingerBarter.interact(this, player, hand);
    }

    @Override
    protected void m_7581_(ItemEntity item) {
        SingerBarter.pickUp(this, item);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", transitionSoundPhase());
        tag.m_128405_("PhaseTicks", phaseTicks);
        tag.m_128379_("SoulEvent", soulEvent);
        ListTag golems = new ListTag();
        // UUIDs are stored in NBT's int-array form, which the loader below asks for by that tag
        // type.
        for (UUID golem : soulGolems) golems.add(NbtUtils.m_129226_(golem));
        tag.m_128365_("SoulGolems", golems);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // setPhase zeroes phaseTicks, so the saved count must be read after it.
        setPhase(tag.m_128451_("Phase"));
        phaseTicks = tag.m_128451_("PhaseTicks");
        soulEvent = tag.m_128471_("SoulEvent");
        soulGolems.clear();
        for (Tag golem : tag.m_128437_("SoulGolems", Tag.f_178204_)) soulGolems.add(NbtUtils.m_129233_(golem));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Clocked by game time rather than by the entity's own age, so singers in the same level
        // animate in step.
        controllers.add(new SyncedAnimationController<>(this, "main", 5, () -> m_9236_().m_46467_(), state -> {
            int phase = transitionSoundPhase();
            // Emerging and digging take precedence over singing, and singing over idle.
            state.getController().setAnimation(phase == 1 ? EMERGE : phase == 2 ? DIG : isHoldingSoulBlock() ? SING : IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
