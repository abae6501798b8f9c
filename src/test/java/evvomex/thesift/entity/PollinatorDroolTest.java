/*
 * Checks the death message key given for a kill by an area effect cloud: a cloud set to the
 * pollinator drool particle gives death.attack.the_sift.pollinator_drool. An unchanged cloud keeps
 * death.attack.indirectMagic.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AreaEffectCloud;

import org.junit.jupiter.api.Test;

class PollinatorDroolTest {
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();

    @Test
    void aDroolCloudsKillIsToldAsDrool() {
        AreaEffectCloud drool = new AreaEffectCloud(level, 0.0D, 64.0D, 0.0D);
        drool.m_19724_(ModParticles.POLLINATOR_DROOL.get());
        BlubEntity victim = ModEntities.BLUB.m_20615_(level);
        // The source is built from the cloud itself with null as its other part. The victim is a
        // blub that is never added to the level.
        assertEquals("death.attack.the_sift.pollinator_drool", key(drool.m_269291_().m_269104_(drool, null).m_6157_(victim)));
        // Any other cloud keeps the indirect magic message.
        AreaEffectCloud other = new AreaEffectCloud(level, 0.0D, 64.0D, 0.0D);
        assertEquals("death.attack.indirectMagic", key(other.m_269291_().m_269104_(other, null).m_6157_(victim)));
    }

    /**
     * Reads the translation key, assuming the contents are TranslatableContents; any other kind of
     * contents throws ClassCastException.
     */
    private static String key(Component message) {
        return ((TranslatableContents) message.m_214077_()).m_237508_();
    }
}
