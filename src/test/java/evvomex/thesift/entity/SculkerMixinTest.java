/*
 * Checks behaviour added to vanilla mobs and to the Monarch: arrows that the Monarch sends back, a
 * warden refusing to target a stalker, and a calm warden petting a dark sniffer through
 * WardenPettingAccess. Each test builds a Scene far out on x, so these cases stay clear of the
 * other tests.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.Arrow;

import org.junit.jupiter.api.Test;

class SculkerMixinTest {
    @Test
    void theMonarchSendsSomeArrowsBackAtTheirShooter() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 13000, 0);
        MonarchEntity monarch = scene.add(ModEntities.MONARCH.m_20615_(scene.level), 0.0D, 6.0D);
        Arrow deflected = null;
        // Fires up to 8 arrows from the player along +z at speed 2 with no spread, toward the
        // Monarch 6 blocks away. After 4 ticks, an arrow whose m_19749_ is now the Monarch counts
        // as sent back.
        for (int i = 0; i < 8 && deflected == null; i++) {
            Arrow arrow = new Arrow(scene.level, scene.player);
            arrow.m_6686_(0.0D, 0.0D, 1.0D, 2.0F, 0.0F);
            scene.level.m_7967_(arrow);
            TestLaunch.LAUNCHER.tick(4);
            if (arrow.m_19749_() == monarch) deflected = arrow;
        }
        // A sent-back arrow must be moving toward negative z, back the way it came. If none of the
        // 8 came back, deflected is still null and the test fails here.
        assertTrue(deflected.m_20184_().f_82481_ < 0.0D);
        monarch.m_146870_();
    }

    @Test
    void aWardenNeverTargetsASculker() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 14000, 0);
        Warden warden = EntityType.f_217015_.m_20615_(scene.level);
        scene.level.m_7967_(warden);
        // The stalker is 2 blocks away. The same call with the player returns true, so the false
        // result comes from the target being a stalker.
        assertFalse(warden.m_219385_(scene.add(ModEntities.STALKER.m_20615_(scene.level), 2.0D, 0.0D)));
        assertTrue(warden.m_219385_(scene.player));
    }

    @Test
    void aCalmWardenPetsANearbyDarkSniffer() {
        Scene scene = new Scene(TestLaunch.LAUNCHER.server.m_129783_(), 15000, 0);
        Warden warden = scene.add(EntityType.f_217015_.m_20615_(scene.level), 0.0D, 3.0D);
        DarkSnifferEntity sniffer = scene.add(ModEntities.DARK_SNIFFER.m_20615_(scene.level), 0.0D, 5.0D);
        // The first search comes 800 to 2400 ticks after the warden's first tick; a petting lasts 100 ticks in reach.
        for (int i = 0; i < 2401 && sniffer.isAvailableForWardenPetting(); i++) TestLaunch.LAUNCHER.tick(1);
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(((WardenPettingAccess) warden).theSift$isPettingDarkSniffer());
        // 100 further ticks, the length of a petting, must leave the sniffer available again.
        TestLaunch.LAUNCHER.tick(100);
        assertTrue(sniffer.isAvailableForWardenPetting());
    }
}
