/*
 * Checks that looping sounds tied to entities start and stop on the client as their server
 * entities spawn, change and vanish. spawn places an entity beside the client player in the
 * entity's own level, level picks the server level matching the client's dimension, and playing
 * filters the sound manager's playing list by sound class. Each test ticks the shared client so
 * the spawn reaches it, asserts, then discards its entities and ticks again so no sound carries
 * into later tests.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.client.sound.MonarchProjectileSound;
import evvomex.thesift.client.sound.RiftAmbientSound;
import evvomex.thesift.client.sound.ScavengerProjectileSound;
import evvomex.thesift.client.sound.SingerTransitionSound;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.MonarchProjectileEntity;
import evvomex.thesift.entity.RiftEntity;
import evvomex.thesift.entity.ScavengerProjectileEntity;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class EntitySoundsClientTest {
    private static <T extends Entity> T spawn(T entity, double dx) {
        LocalPlayer player = ClientTestLaunch.CLIENT.client.f_91074_;
        // Offsets the entity only along x by dx, at the player's height and z.
        entity.m_6034_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_());
        entity.m_9236_().m_7967_(entity);
        return entity;
    }

    private static ServerLevel level() {
        return ClientTestLaunch.CLIENT.launcher.server.m_129880_(ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
    }

    private static List<SoundInstance> playing(Class<?> type) {
        // Keeps only sounds of the given class, so a test can count one kind among all that are
        // playing.
        return ClientTestLaunch.CLIENT.client.m_91106_().playing.stream().filter(type::isInstance).toList();
    }

    @Test
    void anEmergingSingerIsHeardUntilItIsOut() {
        SingerEntity singer = spawn(ModEntities.SINGER.m_20615_(level()), 4.0);
        ClientTestLaunch.CLIENT.tick(1);
        // One tick after spawning, exactly one transition sound plays for the emerging singer.
        assertEquals(1, playing(SingerTransitionSound.class).size());
        ClientTestLaunch.CLIENT.tick(40);
        // After 40 more ticks the singer's transition phase is back to 0 and its sound has
        // stopped.
        assertEquals(0, singer.transitionSoundPhase());
        assertTrue(playing(SingerTransitionSound.class).isEmpty());
        singer.m_146870_();
    }

    @Test
    void monarchAndScavengerProjectilesAreHeardWhileTheyFly() {
        MonarchProjectileEntity monarch = spawn(ModEntities.MONARCH_SUMMON_PROJECTILE.m_20615_(level()), 3.0);
        ScavengerProjectileEntity scavenger = spawn(ModEntities.SCAVENGER_PROJECTILE.m_20615_(level()), -3.0);
        ClientTestLaunch.CLIENT.tick(1);
        assertEquals(1, playing(MonarchProjectileSound.class).size());
        assertEquals(1, playing(ScavengerProjectileSound.class).size());
        monarch.m_146870_();
        scavenger.m_146870_();
        // One tick after both projectiles are discarded, neither of their sounds is still playing.
        ClientTestLaunch.CLIENT.tick(1);
        assertTrue(playing(MonarchProjectileSound.class).isEmpty());
        assertTrue(playing(ScavengerProjectileSound.class).isEmpty());
    }

    @Test
    void anOpeningRiftHumsLouderAsItOpens() {
        RiftEntity rift = ModEntities.RIFT.m_20615_(level());
        rift.configure(BlockPos.f_121853_, false, true, 0, Long.MAX_VALUE);
        spawn(rift, -6.0);
        ClientTestLaunch.CLIENT.tick(1);
        // On the first tick the hum's volume is under 0.01; after 20 more ticks it is exactly 1.0.
        assertTrue(playing(RiftAmbientSound.class).get(0).m_7769_() < 0.01F);
        ClientTestLaunch.CLIENT.tick(20);
        assertEquals(1.0F, playing(RiftAmbientSound.class).get(0).m_7769_());
        rift.m_146870_();
        ClientTestLaunch.CLIENT.tick(1);
        assertTrue(playing(RiftAmbientSound.class).isEmpty());
    }
}
