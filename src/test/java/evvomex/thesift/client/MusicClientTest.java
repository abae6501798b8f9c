/*
 * Checks that the game's music stops on entering the Sift and that the next song waits about 100
 * ticks. The helper replaces the client's level and player with new ones for a dimension and ticks
 * the music manager. It records after each tick whether that music is playing. The test saves the
 * real level and player first and puts them back afterwards, because the helper overwrites both.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.Musics;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MusicClientTest {
    private final Minecraft client = ClientTestLaunch.CLIENT.client;

    /** Puts the client's player in a level of the dimension and ticks the music; whether the game's music plays after each tick. */
    private List<Boolean> musicIn(ResourceKey<Level> dimension, int ticks) {
        client.f_91073_ = new ClientLevel(dimension);
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        List<Boolean> playing = new ArrayList<>();
        for (int tick = 0; tick < ticks; tick++) {
            client.m_91397_().m_120183_();
            playing.add(client.m_91397_().m_120187_(Musics.f_11651_));
        }
        return playing;
    }

    @Test
    void comingIntoTheSiftStopsTheMusicAndWaitsBeforeTheNextSong() {
        ClientLevel level = client.f_91073_;
        LocalPlayer player = client.f_91074_;
        List<Boolean> overworld = musicIn(Level.f_46428_, 200);
        List<Boolean> sift = musicIn(TheSiftDimension.LEVEL_KEY, 100);
        client.f_91073_ = level;
        client.f_91074_ = player;
        // After 200 overworld ticks the music is playing, so the Sift run below starts with a song
        // already on.
        assertEquals(true, overworld.get(199));
        // In the Sift, the song is off after the first tick and still off after tick 99. It plays
        // again after tick 100, list index 99.
        assertEquals(List.of(false, false, true), List.of(sift.get(0), sift.get(98), sift.get(99)));
    }
}
