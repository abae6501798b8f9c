// Stand-in for the host (Minecraft 1.20.1): a dimension's world. It keeps its blocks by chunk and its
// block entities; a chunk exists once something asked for it. No world generation: new chunks are air,
// and every biome is plains.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

import net.minecraft.core.particles.ParticleOptions;

import java.util.HashMap;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final Holder<Biome> PLAINS = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome());
    public final boolean f_46443_;
    private final RandomSource random = RandomSource.m_216335_(0L);
    private final RegistryAccess registryAccess;
    private final ResourceKey<Level> dimension;
    private final ChunkSource chunkSource = new ChunkSource(this);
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
        return Math.floorMod(m_46468_(), 24000L) < 12000L;
    }

    /** A client level keeps no entities here; see ServerLevel. */
    public boolean m_7967_(Entity entity) {
        return false;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public GameRules m_46469_() {
        return f_46442_.m_5470_();
    }

    public void m_46734_(float level) {
        f_46438_ = level;
    }

    public void m_46707_(float level) {
        f_46440_ = level;
    }

    public boolean m_46470_() {
        return f_46440_ * f_46438_ > 0.9F;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public int m_141937_() {
        return -64;
    }

    @Override
    public int m_141928_() {
        return 384;
    }

    @Override
    public ChunkSource m_7726_() {
        return chunkSource;
    }

    @Override
    public ChunkAccess m_6325_(int x, int z) {
        return chunkSource.m_62227_(x, z, true);
    }

    @Override
    public boolean m_7232_(int x, int z) {
        return chunkSource.m_5563_(x, z);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_6978_(pos, state, false) != null;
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

    @Override
    public Holder<Biome> m_203495_(int x, int y, int z) {
        return PLAINS;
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
        blockEntities.put(entity.m_58899_(), entity);
    }

    @Override
    public void close() {
    }
}
