// Stand-in for the host (Forge 47): the loaded mods by id, the launcher adds the mod it loads; a mod's container has its mods.toml version.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> mods = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    /** A loaded mod's container, with the version its mods.toml on the class path gives. */
    public Optional<? extends ModContainer> getModContainerById(String modId) {
        if (!isLoaded(modId)) return Optional.empty();
        // Unlike Forge, which keeps each mod's info from loading, this reads the first mods.toml
        // on the class path per call; no match gives 0.0NONE.
        try (InputStream toml = ModList.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            Matcher version = Pattern.compile("modId\\s*=\\s*\"" + modId + "\"[^\\[]*?version\\s*=\\s*\"([^\"]*)\"").matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8));
            DefaultArtifactVersion artifact = new DefaultArtifactVersion(version.find() ? version.group(1) : "0.0NONE");
            return Optional.of(new ModContainer(() -> artifact));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
