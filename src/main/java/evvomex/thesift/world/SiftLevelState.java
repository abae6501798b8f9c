/*
 * Holds day time and weather for a level as saved data, and LevelData wraps the world's level data
 * so its reads and writes go to this state. A time change made by command can be animated:
 * setCommandTime starts a SiftTideTransition, and each tick moves dayTime along it until it is
 * done. setTime jumps at once and cancels any animation. Weather always uses the state, but day
 * time does so only when the sift flag is set.
 */
package evvomex.thesift.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.WorldData;

public final class SiftLevelState extends SavedData {
    long dayTime;
    int clearTime;
    int rainTime;
    int thunderTime;
    boolean raining;
    boolean thundering;
    /**
     * Non-null only while an animation runs. It is not saved, so after a reload dayTime stays at
     * the last value reached.
     */
    private SiftTideTransition transition;

    /**
     * Absent keys read as 0 or false, so an empty tag gives time 0 with every weather counter at 0
     * and no rain or thunder.
     */
    public static SiftLevelState load(CompoundTag tag) {
        SiftLevelState state = new SiftLevelState();
        state.dayTime = tag.m_128454_("DayTime");
        state.clearTime = tag.m_128451_("ClearTime");
        state.rainTime = tag.m_128451_("RainTime");
        state.thunderTime = tag.m_128451_("ThunderTime");
        state.raining = tag.m_128471_("Raining");
        state.thundering = tag.m_128471_("Thundering");
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("DayTime", dayTime);
        tag.m_128405_("ClearTime", clearTime);
        tag.m_128405_("RainTime", rainTime);
        tag.m_128405_("ThunderTime", thunderTime);
        tag.m_128379_("Raining", raining);
        tag.m_128379_("Thundering", thundering);
        return tag;
    }

    public boolean isAnimating() {
        return this.transition != null;
    }

    public void tick(boolean naturalTick) {
        // While a transition runs, natural ticks add nothing, so dayTime moves only by what
        // advance returns.
        if (this.transition != null) {
            this.dayTime = this.transition.advance();
            if (this.transition.done()) {
                this.transition = null;
            }
            // Marked dirty on every animated step so a save keeps the time reached so far.
            this.m_77762_();
        } else if (naturalTick) {
            this.dayTime++;
            this.m_77762_();
        }
    }

    public void setTime(long time) {
        this.transition = null;
        this.dayTime = time;
        this.m_77762_();
    }

    public void setCommandTime(long time) {
        // The transition starts from the current dayTime and its first time is applied at once; if
        // it already reports done, it is cleared so isAnimating returns false.
        this.transition = new SiftTideTransition(this.dayTime, time);
        this.dayTime = this.transition.time();
        if (this.transition.done()) {
            this.transition = null;
        }
        this.m_77762_();
    }

    public static final class LevelData extends DerivedLevelData {
        private final SiftLevelState state;
        private final boolean sift;

        public LevelData(WorldData world, ServerLevelData original, SiftLevelState state, boolean sift) {
            super(world, original);
            this.state = state;
            this.sift = sift;
        }

        public void setCommandTime(long time) {
            // Without sift the request falls through to the inherited day-time setter rather than
            // to the override below.
            if (this.sift) {
                this.state.setCommandTime(time);
            } else {
                super.m_6247_(time);
            }
        }

        @Override
        public long m_6792_() {
            return this.sift ? this.state.dayTime : super.m_6792_();
        }

        @Override
        public void m_6247_(long time) {
            // Without sift the call does nothing at all, unlike setCommandTime, which hands it to
            // the parent.
            if (this.sift) {
                this.state.setTime(time);
            }
        }

        /**
         * Weather accessors ignore sift, so every LevelData built on the same state shares one
         * weather record.
         */
        @Override
        public int m_6537_() {
            return this.state.clearTime;
        }

        @Override
        public void m_6393_(int value) {
            // Each weather setter marks the state dirty so the change is written on the next save.
            this.state.clearTime = value;
            this.state.m_77762_();
        }

        @Override
        public int m_6531_() {
            return this.state.rainTime;
        }

        @Override
        public void m_6399_(int value) {
            this.state.rainTime = value;
            this.state.m_77762_();
        }

        @Override
        public int m_6558_() {
            return this.state.thunderTime;
        }

        @Override
        public void m_6398_(int value) {
            this.state.thunderTime = value;
            this.state.m_77762_();
        }

        @Override
        public boolean m_6533_() {
            return this.state.raining;
        }

        @Override
        public void m_5565_(boolean raining) {
            this.state.raining = raining;
            this.state.m_77762_();
        }

        @Override
        public boolean m_6534_() {
            return this.state.thundering;
        }

        @Override
        public void m_5557_(boolean thundering) {
            this.state.thundering = thundering;
            this.state.m_77762_();
        }
    }
}
