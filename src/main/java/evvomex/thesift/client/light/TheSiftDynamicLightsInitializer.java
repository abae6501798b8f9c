/*
 * Gives singers holding a soul block (level 15) and echo golems carrying one (level 14) a moving
 * client-side light. Bridge callbacks and a per-tick scan both feed update, which keeps SOURCES
 * current. Each change is copied by publish into the lights array that light reads, and dirty asks
 * the renderer to rebuild around the old and new positions. light raises the block-light part of a
 * packed value by distance from each source.
 */
package evvomex.thesift.client.light;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.entity.EchoGolemEntity;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class TheSiftDynamicLightsInitializer {
    /**
     * pos is where the light sits; entityPos is the owner's position when pos was recorded, so
     * tick can later shift pos by how far the owner moved.
     */
    private record Source(Vec3 pos, Vec3 entityPos, int light, int tick) {}
    private static final Map<Entity, Source> SOURCES = new HashMap<>();
    private static volatile Source[] lights = new Source[0];

    public static void initialize() {
        SingerSoulLightBridge.install((singer, pos) -> update(singer, pos, singer.isHoldingSoulBlock() ? 15 : 0));
        EchoGolemLightBridge.install((golem, pos) -> update(golem, pos, golem.hasSoulBlock() ? 14 : 0));
        MinecraftForge.EVENT_BUS.addListener(TheSiftDynamicLightsInitializer::tick);
    }

    private static void update(Entity owner, Vec3 pos, int light) {
        Source old = SOURCES.get(owner);
        // A zero level drops the source and redraws its old area so the light disappears.
        if (light == 0) { if (old != null) { SOURCES.remove(owner); publish(); dirty(old.pos); } return; }
        // Skip updates that are too recent or barely moved
        if (old != null && old.light == light && (owner.f_19797_ - old.tick < 2 || old.pos.m_82557_(pos) < 0.01)) return;
        SOURCES.put(owner, new Source(pos, owner.m_20182_(), light, owner.f_19797_)); publish();
        if (old != null) dirty(old.pos); dirty(pos);
    }

    private static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_; if (level == null) { SOURCES.clear(); publish(); return; }
        ArrayList<Vec3> removed = new ArrayList<>();
        // Keeps an entry only while its owner passes the first check, is still in this level and
        // still carries its soul block.
        SOURCES.entrySet().removeIf(entry -> { Entity owner = entry.getKey(); if (!owner.m_213877_() && owner.m_9236_() == level && (!(owner instanceof SingerEntity singer) || singer.isHoldingSoulBlock()) && (!(owner instanceof EchoGolemEntity golem) || golem.hasSoulBlock())) return false; removed.add(entry.getValue().pos); return true; });
        if (!removed.isEmpty()) { publish(); removed.forEach(TheSiftDynamicLightsInitializer::dirty); }
        for (Entity entity : level.m_104735_()) {
            int light = entity instanceof SingerEntity singer && singer.isHoldingSoulBlock() ? 15 : entity instanceof EchoGolemEntity golem && golem.hasSoulBlock() ? 14 : 0; if (light == 0) continue;
            // A new singer source sits at (0, 0.9375, 0.6875) rotated by its yaw in radians,
            // forward of the body; a golem's sits 2.125 up. Known sources move every 4 ticks by
            // the entity's movement, e.g. pos (10,65,10), entityPos (9,64,9), entity now (11,64,9)
            // gives (12,65,10).
            Source old = SOURCES.get(entity); if (old == null) { Vec3 offset = entity instanceof SingerEntity ? new Vec3(0.0, 0.9375, 0.6875).m_82524_(-entity.m_146908_() * 0.017453292F) : new Vec3(0.0, 2.125, 0.0); update(entity, entity.m_20182_().m_82549_(offset), light); }
            else if (entity.f_19797_ - old.tick >= 4) update(entity, old.pos.m_82549_(entity.m_20182_().m_82546_(old.entityPos)), light);
        }
    }

    private static void publish() { lights = SOURCES.values().toArray(Source[]::new); }
    /**
     * Redraws a cube reaching 15 blocks each way from the source's block, matching the highest
     * light level.
     */
    private static void dirty(Vec3 pos) { Minecraft.m_91087_().f_91060_.m_109494_((int) Math.floor(pos.f_82479_)-15, (int) Math.floor(pos.f_82480_)-15, (int) Math.floor(pos.f_82481_)-15, (int) Math.floor(pos.f_82479_)+15, (int) Math.floor(pos.f_82480_)+15, (int) Math.floor(pos.f_82481_)+15); }

    public static int light(BlockPos pos, int packed) {
        // Block light is stored in the low 16 bits, scaled by 16
        double value = (packed & 65535) / 16.0; if (value >= 15.0) return packed;
        // Each source gives its level minus its distance to the block centre, e.g. level 15 at 3
        // blocks gives 12, stored as 192.
        for (Source light : lights) { double x = light.pos.f_82479_-pos.m_123341_()-0.5, y = light.pos.f_82480_-pos.m_123342_()-0.5, z = light.pos.f_82481_-pos.m_123343_()-0.5; value = Math.max(value, light.light - Math.sqrt(x*x+y*y+z*z)); }
        return (packed & -65536) | Math.min(240, (int) Math.max(0.0, value*16.0));
    }
}
