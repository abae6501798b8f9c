package evvomex.thesift.client.compat;

import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;

/**
 * Supplies the optional own-sky uniforms {@code theSiftAuthoredSky},
 * {@code theSiftCloudTime}, {@code theSiftWeather}, and {@code theSiftCloudHeight}
 * to shader programs that declare them.
 */
public final class SiftOptiFineSkyUniforms {
    /**
     * Keyed by program id and never evicted except by clear(); call it whenever programs are
     * rebuilt, since a reused id would keep stale locations.
     */
    private static final Map<Integer, Locations> LOCATIONS = new HashMap<>();
    /** Texture unit used for the authored sky texture; -1 until probed. */
    private static int skyTextureUnit = -1;

    private SiftOptiFineSkyUniforms() {}

    /** Forgets cached program locations. */
    public static void clear() {
        LOCATIONS.clear();
    }

    /** Feeds the optional uniforms, if the shader declared any, into the program. */
    public static void bind(int program) {
        // Locations are queried once per program; an unlinked program stays cached as all -1.
        Locations locations = LOCATIONS.computeIfAbsent(program, Locations::find);
        // A program that declares only the sky sampler returns here and receives nothing.
        if (locations.weather() < 0 && locations.time() < 0 && locations.cloudHeight() < 0) {
            return;
        }
        // Never change the state of a program that is not currently bound.
        if (GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM) != program) {
            return;
        }
        if (locations.cloudHeight() >= 0) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // Outside the Sift dimension the cloud height is reported as -1.
            float height = level != null && level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)
                    ? level.m_104583_().m_108871_()
                    : -1.0F;
            GL20.glUniform1f(locations.cloudHeight(), height);
        }
        // A negative value means no sky data and is passed through to the shader.
        float weather = (float) SiftShaderpackSky.weather();
        // The sky texture is bound only if weather is valid and the sampler is declared.
        if (weather >= 0.0F && locations.sky() >= 0) {
            int skyTexture = SiftShaderpackSky.skyTexture();
            if (skyTexture != 0) {
                // Probed once and shared by every program; for 32 units this gives unit 31.
                if (skyTextureUnit < 0) {
                    // Use the highest combined texture image unit.
                    skyTextureUnit = GL11.glGetInteger(GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS) - 1;
                }
                // The active unit is restored so other texture binds land where their code
                // expects.
                int previousUnit = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
                GL13.glActiveTexture(GL13.GL_TEXTURE0 + skyTextureUnit);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, skyTexture);
                GL13.glActiveTexture(previousUnit);
                // The sampler takes the unit index, not GL_TEXTURE0 plus the index.
                GL20.glUniform1i(locations.sky(), skyTextureUnit);
            } else {
                // No sky texture this frame; report no weather.
                weather = -1.0F;
            }
        }
        if (locations.weather() >= 0) {
            GL20.glUniform1f(locations.weather(), weather);
        }
        if (locations.time() >= 0) {
            GL20.glUniform1f(locations.time(), (float) SiftShaderpackSky.cloudTime());
        }
    }

    /**
     * Each value is -1 when the program does not declare that uniform.
     */
    private record Locations(int sky, int weather, int time, int cloudHeight) {
        static Locations find(int program) {
            // An unlinked program gets all -1, which makes bind() a no-op for it.
            if (GL20.glGetProgrami(program, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
                return new Locations(-1, -1, -1, -1);
            }
            return new Locations(GL20.glGetUniformLocation(program, "theSiftAuthoredSky"),
                    GL20.glGetUniformLocation(program, "theSiftWeather"),
                    GL20.glGetUniformLocation(program, "theSiftCloudTime"),
                    GL20.glGetUniformLocation(program, "theSiftCloudHeight"));
        }
    }
}
