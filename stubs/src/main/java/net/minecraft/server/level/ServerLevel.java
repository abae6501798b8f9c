// Stand-in for the host (Minecraft 1.20.1): a server-side dimension; the overworld keeps the save's data and ticks
// the clock, the others read it through a DerivedLevelData.
package net.minecraft.server.level;

import net.minecraft.world.level.block.state.BlockState;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.levelgen.Heightmap;

import net.minecraft.world.ticks.LevelTicks;
import net.minecraft.world.ticks.ScheduledTick;
import net.minecraft.world.ticks.TickPriority;

import net.minecraft.world.DifficultyInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager(this);
    private final StructureTemplateManager templates = new StructureTemplateManager();
    private final ServerLevelData f_8549_;
    private final boolean f_8561_;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache f_8547_ = new ServerChunkCache(this);
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, MapItemSavedData> maps = new HashMap<>();

    private final LevelTicks<Block> blockTicks = new LevelTicks<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.m_206579_(), dimension == Level.f_46428_ ? server.m_129910_().m_5996_()
                : new DerivedLevelData(server.m_129910_(), server.m_129910_().m_5996_()));
        this.server = server;
        this.f_8549_ = (ServerLevelData) f_46442_;
        this.f_8561_ = dimension == Level.f_46428_;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return f_8547_;
    }

    public StructureTemplateManager m_215082_() {
        return templates;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** The entity joins the world, and the players here start tracking it. */
    public boolean m_7967_(Entity entity) {
        // Unlike the host, no EntityJoinLevelEvent is posted, nothing can cancel the join, and a
        // repeated UUID is still added.
        entities.add(entity);
        entity.onAddedToWorld();
        for (ServerPlayer player : m_6907_()) entity.m_6457_(player);
        return true;
    }

    public Iterable<Entity> m_8583_() {
        return entities;
    }

    public LevelTicks<Block> m_183326_() {
        return blockTicks;
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        blockTicks.m_183393_(new ScheduledTick<>(block, pos, m_46467_() + delay, TickPriority.NORMAL, 0L));
    }

    /**
     * Does nothing here; the host sends the changed block to watching clients and updates nearby
     * mob paths.
     */
    @Override
    public void m_6559_(BlockPos pos, BlockState previous, BlockState current) {
    }

    /** Every dimension's maps are kept with the overworld's, by name, numbered in order. */
    @Override
    public MapItemSavedData m_7489_(String id) {
        return server.m_129783_().maps.get(id);
    }

    @Override
    public void m_142325_(String id, MapItemSavedData data) {
        server.m_129783_().maps.put(id, data);
    }

    @Override
    public int m_7354_() {
        return server.m_129783_().maps.size();
    }

    /** Entities load with their chunks here. */
    public boolean m_143319_(long chunkPos) {
        return true;
    }

    /**
     * Ignores the position here; the host weighs the level's difficulty, the time and the chunk's
     * inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public long m_7328_() {
        // Always 0 here; the host returns the world seed.
        return 0L;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** The entities added, then the players here, whose boxes touch the box. */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return Stream.concat(entities.stream(), m_6907_().stream()).filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().m_82381_(box) && predicate.test(entity)).collect(Collectors.toCollection(ArrayList::new));
    }

    /** No structure is generated here, so none is found. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos origin, int radius, boolean skipKnown) {
        return null;
    }

    public Entity m_8791_(UUID id) {
        return Stream.concat(entities.stream(), m_6907_().stream()).filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_9236_() == this).toList();
    }

    /** Particles go to the clients near them; none are drawn here. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // The host returns how many players it sent the particles to; this always gives 0.
        return 0;
    }

    /**
     * Ticks the time, the block ticks due, the chunks within 8 of a player here, the block entities, then the entities
     * added, in order (each may despawn first), and drops the removed ones, which leave the world and stop being tracked
     * by the players here.
     */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        m_8809_();
        blockTicks.m_193225_(m_46467_(), 65536, (pos, block) -> {
            BlockState state = m_8055_(pos);
            if (state.m_60713_(block)) block.m_213897_(state, this, pos, m_213780_());
        });
        for (ServerPlayer player : m_6907_()) {
            for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) {
                LevelChunk chunk = m_7726_().m_7131_((player.m_20183_().m_123341_() >> 4) + x, (player.m_20183_().m_123343_() >> 4) + z);
                // The host passes the randomTickSpeed game rule; here the speed is always 3.
                if (chunk != null) m_8714_(chunk, 3);
            }
        }
        m_46463_();
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) continue;
            entity.m_6043_();
            if (entity.m_213877_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) continue;
            entities.remove(entity);
            entity.onRemovedFromWorld();
            for (ServerPlayer player : m_6907_()) entity.m_6452_(player);
        }
    }

    /**
     * While it rains, one chunk in sixteen gets a snow layer on a random column whose biome lets snow settle there; a
     * lying layer stays one layer (vanilla's default accumulation height).
     */
    public void m_8714_(LevelChunk chunk, int randomTickSpeed) {
        // Only snow is placed here; the host also strikes lightning, freezes water and runs
        // randomTickSpeed random block ticks.
        if (!m_46471_() || m_213780_().m_188503_(16) != 0) return;
        BlockPos pos = m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(chunk.m_7697_().m_45604_() + m_213780_().m_188503_(16), 0, chunk.m_7697_().m_45605_() + m_213780_().m_188503_(16)));
        if (m_204166_(pos).m_203334_().m_47519_(this, pos) && !m_8055_(pos).m_60713_(Blocks.f_50125_)) {
            m_46597_(pos, Blocks.f_50125_.m_49966_());
        }
    }

    protected void m_8809_() {
        if (f_8561_) {
            // No scheduled functions or other timer events run on this tick, unlike the host's.
            f_8549_.m_6253_(f_46442_.m_6793_() + 1L);
            if (m_46469_().m_46207_(GameRules.f_46140_)) m_8615_(f_46442_.m_6792_() + 1L);
        }
    }

    public void m_8615_(long time) {
        f_8549_.m_6247_(time);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_9236_() == this && predicate.test(player)).toList();
    }
}
