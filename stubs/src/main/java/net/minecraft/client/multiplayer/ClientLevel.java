// Stand-in for the host (Minecraft 1.20.1): the client's level. The stand-in has no dimension types: a level's effects are those
// registered under its dimension's id (the mod's dimension names a type and effects of that same id).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.PrimaryLevelData;

public class ClientLevel extends Level implements BlockAndTintGetter {
    private final ChunkSource chunkSource = new ChunkSource(this);
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<String, MapItemSavedData> maps = new HashMap<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true, RegistryAccess.create());
    }

    /** Faces are not shaded here. */
    @Override
    public float m_7717_(Direction direction, boolean shade) {
        return 1.0F;
    }

    @Override
    public ChunkSource m_7726_() {
        return chunkSource;
    }

    /** A particle the client's level shows is made by the particle engine. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xd, yd, zd);
    }

    /** The blocks around the player show their ambient effects: random spots within 16, then 32 blocks, as the client ticks. */
    public void m_104784_(int x, int y, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 667; i++) {
            m_233612_(x, y, z, 16, m_213780_(), null, pos);
            m_233612_(x, y, z, 32, m_213780_(), null, pos);
        }
    }

    /** Picks the spot and lets its block show its ambient effects (the fluid's and the biome's own are not rebuilt). */
    public void m_233612_(int x, int y, int z, int radius, RandomSource random, Block block, BlockPos.MutableBlockPos pos) {
        pos.m_122178_(x + random.m_188503_(radius) - random.m_188503_(radius), y + random.m_188503_(radius) - random.m_188503_(radius),
                z + random.m_188503_(radius) - random.m_188503_(radius));
        BlockState state = m_8055_(pos);
        state.m_60734_().m_214162_(state, this, pos, random);
    }

    /** An entity the server sent joins the level under the server's id. */
    public void m_104739_(int id, Entity entity) {
        m_171642_(id, Entity.RemovalReason.DISCARDED);
        entities.put(id, entity);
        entity.onAddedToWorld();
    }

    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity entity = entities.remove(id);
        if (entity == null) return;
        entity.m_142687_(reason);
        entity.onRemovedFromWorld();
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public Iterable<Entity> m_104735_() {
        return entities.values();
    }

    /** Each entity not removed ticks once, as the client ticks its level. */
    public void m_104804_() {
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.m_213877_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
    }

    @Override
    public MapItemSavedData m_7489_(String id) {
        return maps.get(id);
    }

    /** A map packet's data, kept under its map's id. */
    public void m_257583_(String id, MapItemSavedData data) {
        maps.put(id, data);
    }

    public DimensionSpecialEffects m_104583_() {
        return DimensionSpecialEffects.f_108857_.get(m_46472_().m_135782_());
    }

    public void m_104746_(long dayTime) {
        ((PrimaryLevelData) f_46442_).m_6247_(dayTime);
    }
}
