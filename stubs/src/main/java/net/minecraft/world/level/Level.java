// Stand-in for the host (Minecraft 1.20.1): a dimension's world. It keeps its blocks by chunk and its
// block entities; a chunk exists once something asked for it. No world generation: new chunks are air,
// and every biome is plains.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;

import net.minecraft.world.level.block.EntityBlock;

import net.minecraft.world.level.chunk.ChunkStatus;

import net.minecraft.util.RandomSource;

import net.minecraft.core.particles.ParticleOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.dimension.DimensionType;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    private static final Holder<Biome> PLAINS = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome());
    public final boolean f_46443_;
    /**
     * A fixed seed makes every run draw the same numbers; Minecraft's level random draws its seed
     * at random.
     */
    private final RandomSource random = RandomSource.m_216335_(0L);
    private final RegistryAccess registryAccess;
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();
    private final BiomeManager biomeManager = new BiomeManager(this, 0L);
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final WritableLevelData f_46442_;
    protected float f_46438_;
    protected float f_46440_;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess) {
        this(dimension, isClientSide, registryAccess, new PrimaryLevelData());
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess, WritableLevelData levelData) {
        this.f_46442_ = levelData;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = isClientSide;
    }

    /** The map data of that id; none is kept here. */
    public MapItemSavedData m_7489_(String id) {
        return null;
    }

    public void m_142325_(String id, MapItemSavedData data) {
    }

    public int m_7354_() {
        return 0;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public LevelData m_6106_() {
        return f_46442_;
    }

    public long m_46467_() {
        return f_46442_.m_6793_();
    }

    public long m_46468_() {
        return f_46442_.m_6792_();
    }

    /** Day while the sun is up: the first half of each 24000-tick day. */
    public boolean m_46461_() {
        // Minecraft instead asks whether the sky darkening is low, and a fixed-time dimension
        // never has day.
        return Math.floorMod(m_46468_(), 24000L) < 12000L;
    }

    /** A client level keeps no entities here; see ServerLevel. */
    public boolean m_7967_(Entity entity) {
        return false;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Entity events go to clients; none are here. */
    public void m_7605_(Entity entity, byte event) {
    }

    public GameRules m_46469_() {
        return f_46442_.m_5470_();
    }

    public float m_46722_(float partialTick) {
        // The partial tick is ignored here; Minecraft blends the previous and current rain levels
        // by it.
        return f_46438_;
    }

    public void m_46734_(float level) {
        f_46438_ = level;
    }

    public void m_46707_(float level) {
        f_46440_ = level;
    }

    public boolean m_46470_() {
        // Minecraft also needs sky light without a ceiling and blends thunder by the partial tick.
        return f_46440_ * f_46438_ > 0.9F;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public int m_141937_() {
        // Fixed for every dimension here; Minecraft reads both bounds from the dimension type.
        return -64;
    }

    @Override
    public int m_141928_() {
        return 384;
    }

    @Override
    public ChunkAccess m_6325_(int x, int z) {
        return m_7726_().m_62227_(x, z, true);
    }

    /** Loaded chunks are whole; a chunk not loaded is made only when load is asked. */
    @Override
    public ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean load) {
        return load ? m_6325_(x, z) : m_7726_().m_7131_(x, z);
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public boolean m_7232_(int x, int z) {
        return m_7726_().m_5563_(x, z);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // No height check here; Minecraft answers void air outside the build range.
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).m_5885_(type, x & 15, z & 15);
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    /** A block carrying a block entity gets a fresh one when it replaces another block; the same block's keeps the new state. */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // Minecraft returns false outside the build range and passes the moving bit from flags,
        // which is always false here.
        BlockState old = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_6978_(pos, state, false);
        if (old == null) return false;
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            BlockEntity entity = state.m_60734_() instanceof EntityBlock block ? block.m_142194_(pos.m_7949_(), state) : null;
            if (entity != null) m_151523_(entity);
        } else if (blockEntities.containsKey(pos)) {
            blockEntities.get(pos).m_155250_(state);
        }
        if (!f_46443_) state.m_60696_(this, pos, old, false);
        if (old != state) m_6559_(pos, old, state);
        // recursionLeft is ignored here and neighbours get no change notice; Minecraft notifies
        // them and stops shape updates when recursionLeft runs out.
        if (old != state && (flags & 16) == 0) state.m_60701_(this, pos, flags & -34);
        return true;
    }

    public void m_6559_(BlockPos pos, BlockState previous, BlockState current) {
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always air here; Minecraft puts the block's fluid back and passes the moving flag on.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    /** Drops are not simulated: the block is removed. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity entity) {
        return !m_8055_(pos).m_60795_() && m_7471_(pos, false);
    }

    public boolean m_46749_(BlockPos pos) {
        return m_46805_(pos);
    }

    public boolean m_46471_() {
        return m_46722_(1.0F) > 0.2F;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public WorldBorder m_6857_() {
        return worldBorder;
    }

    @Override
    public BiomeManager m_7062_() {
        return biomeManager;
    }

    /** The biome filled into the cell's chunk; plains where none was. */
    @Override
    public Holder<Biome> m_203495_(int x, int y, int z) {
        Holder<Biome> biome = m_6325_(x >> 2, z >> 2).m_203495_(x, y, z);
        return biome != null ? biome : PLAINS;
    }

    /** The type the level's dimension names, registered by the start under the dimension's id. */
    public DimensionType m_6042_() {
        return registryAccess.m_175515_(Registries.f_256787_).m_7745_(dimension.m_135782_());
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_151523_(BlockEntity entity) {
        entity.m_142339_(this);
        blockEntities.put(entity.m_58899_(), entity);
    }

    /** Runs the tickers of the block entities: the jukebox's is the only one the host has. */
    public void m_46463_() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            if (entity instanceof JukeboxBlockEntity jukebox) JukeboxBlockEntity.m_239937_(this, entity.m_58899_(), m_8055_(entity.m_58899_()), jukebox);
        }
    }

    @Override
    public void close() {
    }
}
