// Stand-in for the host's transforming class loader (what Forge's loader does for a mod), not part of the mod: loads the
// game's stand-in classes, the launcher and the mods through Mixin's transformer, with the mixin configs that the mods'
// jar manifests name under MixinConfigs; every other class comes from the parent.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Manifest;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.IMixinAuditTrail;

public final class HostClassLoader extends ClassLoader {
    private static final List<String> TRANSFORMED = List.of("net.minecraft.", "com.mojang.", "net.minecraftforge.", "software.bernie.", "evvomex.", "host.Launcher", "host.ClientLauncher", "host.WorldgenData");
    private static HostClassLoader instance;

    static {
        registerAsParallelCapable();
    }

    final String side;
    private final List<Config> configs = new ArrayList<>();
    /** Mixin config name to the mixins it applied, as "target <- mixin". */
    private final Map<String, Set<String>> applied = Collections.synchronizedMap(new TreeMap<>());
    final IMixinAuditTrail auditTrail = new IMixinAuditTrail() {
        @Override
        public void onApply(String className, String mixinName) {
            int colon = mixinName.indexOf(':');
            applied.computeIfAbsent(mixinName.substring(0, colon), k -> Collections.synchronizedSet(new TreeSet<>()))
                    .add(mixinName.substring(colon + 1).replaceFirst(" from mod .*", ""));
        }

        @Override
        public void onPostProcess(String className) {
        }

        @Override
        public void onGenerate(String className, String generatorName) {
        }
    };

    private HostClassLoader(ClassLoader parent, String side) {
        super("host", parent);
        this.side = side;
    }

    /**
     * The one class loader of this run (Mixin's environment is global): the first call starts Mixin for the side, SERVER
     * or CLIENT, and adds every config the manifests on the class path name; a later call must ask for the same side.
     */
    public static synchronized HostClassLoader get(String side) {
        if (instance != null) {
            if (!instance.side.equals(side)) throw new IllegalStateException("Mixin already runs for the " + instance.side + " side");
            return instance;
        }
        instance = new HostClassLoader(HostClassLoader.class.getClassLoader(), side);
        System.setProperty("host.side", side);
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
        }
        System.setProperty("mixin.bootstrapService", HostMixinService.Bootstrap.class.getName());
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        // MixinExtras, bundled in a Forge mod's jar, initialises itself as Mixin starts.
        MixinExtrasBootstrap.init();
        try {
            for (URL url : Collections.list(instance.getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String config : configs.split(",")) Mixins.addConfiguration(config.trim());
                }
            }
            instance.configs.addAll(Mixins.getConfigs());
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin could not start", e);
        }
        return instance;
    }

    /**
     * Loads the target classes of every mixin config, as the game has by the time it runs, so each mixin is applied (a
     * required one that fails throws here), and returns config name to the mixins applied.
     */
    public Map<String, Set<String>> applyAll() throws ClassNotFoundException {
        List<String> targets = new ArrayList<>();
        for (Config config : configs) targets.addAll(config.getConfig().getTargets());
        // Every target is loaded here at once so that its mixins apply now, and a target that is
        // not on the class path is skipped without error; in the game a target is mixed in only
        // when it is first loaded.
        for (String target : targets) if (getResource(target.replace('.', '/') + ".class") != null) loadClass(target.replace('/', '.'));
        return applied;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (TRANSFORMED.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = HostMixinService.transformer().transformClassBytes(name, name, bytes(name));
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }

    /** The class file as it is on the class path. */
    byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
