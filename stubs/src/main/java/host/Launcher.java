// Stand-in for the host's start (what Forge's loader and a dedicated server do for a mod), not part of
// the mod: runs in HostClassLoader, which applies the mods' mixins; constructs the @Mod class with its
// mod bus, posts every RegisterEvent, the entity attribute creation and spawn placements and common setup,
// starts a server with the overworld and the dimensions found in the data packs on the class path,
// loads the advancements, block and item tags, loot tables, damage types and dimension types of the data packs, posts server-started, logs a player in, ticks,
// then stops; one printed line a stage. On the client side (ClientLauncher) it loads the client between common setup
// and the server start, and the server is the client's integrated one.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Launcher {
    public final String modId;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final PrintStream out;

    private Launcher(Class<?> modClass, PrintStream out) throws ReflectiveOperationException, IOException {
        this.out = out;
        if (!(Launcher.class.getClassLoader() instanceof HostClassLoader loader)) throw new IllegalStateException("the launcher runs in HostClassLoader");
        Mod annotation = modClass.getAnnotation(Mod.class);
        if (annotation == null) throw new IllegalArgumentException(modClass + " has no @Mod");
        modId = annotation.value();
        ModList.get().mods.add(modId);
        Class.forName(Blocks.class.getName());
        Class.forName(Items.class.getName());
        Class.forName(ForgeRegistries.class.getName());
        Class.forName(StructureType.class.getName());
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        modClass.getDeclaredConstructor().newInstance();
        FMLJavaModLoadingContext.set(null);
        out.println("[construct] " + modId + ": " + modClass.getName());
        boolean client = "CLIENT".equals(System.getProperty("host.side"));
        out.println("[subscribers] " + subscribe(modClass, client ? Dist.CLIENT : Dist.DEDICATED_SERVER));
        for (Map.Entry<String, Set<String>> config : loader.applyAll().entrySet()) {
            out.println("[mixins] " + config.getKey() + ": " + config.getValue().size() + " applied " + config.getValue());
        }

        List<Registry<?>> order = new ArrayList<>();
        order.add(BuiltInRegistries.f_256975_);
        order.add(BuiltInRegistries.f_257033_);
        for (Registry<?> registry : BuiltInRegistries.f_257047_) if (!order.contains(registry)) order.add(registry);
        for (Registry<?> registry : order) {
            List<ResourceLocation> before = new ArrayList<>(registry.m_6566_());
            modBus.post(new RegisterEvent(registry.m_123023_(), ForgeRegistry.wrap(registry)));
            List<ResourceLocation> added = new ArrayList<>(registry.m_6566_());
            added.removeAll(before);
            out.println("[register] " + registry.m_123023_().m_135782_() + ": " + added.size() + " " + added);
        }

        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = DefaultAttributes.SUPPLIERS;
        modBus.post(new EntityAttributeCreationEvent(attributes));
        modBus.post(new SpawnPlacementRegisterEvent());
        out.println("[entities] types " + BuiltInRegistries.f_256780_.m_6566_().stream().filter(id -> id.m_135827_().equals(modId)).toList()
                + ", attributes " + attributes.keySet().stream().map(BuiltInRegistries.f_256780_::m_7981_).toList()
                + ", spawn placements " + SpawnPlacements.PREDICATES.keySet().stream().map(BuiltInRegistries.f_256780_::m_7981_).toList());

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        out.println("[common setup] done");
        if (client) ClientLauncher.load(modBus, out);

        List<ResourceKey<Level>> dimensions = new ArrayList<>();
        dimensions.add(Level.f_46428_);
        for (ResourceLocation id : dataIds("dimension")) dimensions.add(ResourceKey.m_135785_(Registries.f_256858_, id));
        server = client ? new IntegratedServer(dimensions) : new MinecraftServer(dimensions);
        out.println("[worldgen] " + WorldgenData.load(server.m_206579_()));
        Map<ResourceLocation, JsonElement> advancements = new HashMap<>();
        for (ResourceLocation id : dataIds("advancements")) {
            try (Reader json = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json"))) {
                advancements.put(id, JsonParser.parseReader(json));
            }
        }
        server.m_129889_().m_5787_(advancements, null, null);
        Map<TagKey<Block>, Set<Block>> blockTags = tags("blocks", BuiltInRegistries.f_256975_);
        Map<TagKey<Item>, Set<Item>> itemTags = tags("items", BuiltInRegistries.f_257033_);
        Map<LootDataId<?>, Object> lootTables = new HashMap<>();
        for (ResourceLocation id : dataIds("loot_tables")) {
            // Every loot table is an empty table with no pools, and its JSON is never read, while
            // the game parses the pools and entries from the file.
            LootTable table = new LootTable(List.of());
            MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
            lootTables.put(new LootDataId<>(LootDataType.f_278413_, id), table);
        }
        server.m_278653_().m_278787_(lootTables);
        Registry<DamageType> damageTypes = server.m_206579_().m_175515_(Registries.f_268580_);
        for (ResourceLocation id : dataIds("damage_type")) {
            try (Reader json = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json"))) {
                // Only message_id is read; the game's damage type also takes its scaling,
                // exhaustion and the other fields of the file.
                Registry.m_122965_(damageTypes, id, new DamageType(JsonParser.parseReader(json).getAsJsonObject().get("message_id").getAsString()));
            }
        }
        // Each dimension's type, under the dimension's id; the overworld's is the game's own, a natural one.
        Registry<DimensionType> dimensionTypes = server.m_206579_().m_175515_(Registries.f_256787_);
        Registry.m_122965_(dimensionTypes, Level.f_46428_.m_135782_(), new DimensionType(true));
        for (ResourceLocation id : dataIds("dimension")) {
            try (Reader json = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/dimension/" + id.m_135815_() + ".json"))) {
                ResourceLocation type = new ResourceLocation(JsonParser.parseReader(json).getAsJsonObject().get("type").getAsString());
                try (Reader typeJson = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("data/" + type.m_135827_() + "/dimension_type/" + type.m_135815_() + ".json"))) {
                    // Only natural is read from the dimension type file; the game's dimension type
                    // has many more fields, such as height, light and effects.
                    Registry.m_122965_(dimensionTypes, id, new DimensionType(JsonParser.parseReader(typeJson).getAsJsonObject().get("natural").getAsBoolean()));
                }
            }
        }
        out.println("[data] " + advancements.size() + " advancements, " + blockTags.size() + " block tags, " + itemTags.size() + " item tags, " + lootTables.size() + " loot tables, "
                + damageTypes.m_6566_().size() + " damage types");
        // The selection is DEDICATED even when the server is the client's integrated one, where
        // the game uses INTEGRATED.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>(), Commands.CommandSelection.DEDICATED, new CommandBuildContext() {
        }));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        out.println("[server started] levels " + dimensions.stream().map(ResourceKey::m_135782_).toList());

        player = new ServerPlayer(server, server.m_129783_());
        server.m_6846_().placeNewPlayer(player);
        out.println("[login] a player joined " + player.m_9236_().m_46472_().m_135782_());
    }

    public static Launcher start(Class<?> modClass, PrintStream out) throws ReflectiveOperationException, IOException {
        return new Launcher(modClass, out);
    }

    public void tick(int ticks) {
        // Ticks run back to back with no waiting between them, while the game's server paces its
        // ticks to 20 a second.
        for (int i = 0; i < ticks; i++) server.m_5705_(() -> true);
        out.println("[tick] " + ticks + " ticks, server tick count " + server.m_129921_());
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        out.println("[server stopping]");
        server.close();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        out.println("[server stopped]");
    }

    /**
     * Registers the mod's @Mod.EventBusSubscriber classes for this side on their bus, as Forge's loader does after
     * construction; the classes are found by their annotation, without loading the others. Returns their names.
     */
    private List<String> subscribe(Class<?> modClass, Dist dist) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        String descriptor = "L" + Mod.EventBusSubscriber.class.getName().replace('.', '/') + ";";
        // Only the @Mod class's package and its subpackages are scanned, and the annotation's
        // modid is not read; Forge's loader scans the whole mod file and matches each subscriber's
        // modid.
        for (String name : classNames(modClass.getPackageName())) {
            boolean[] found = {false};
            new ClassReader(Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String type, boolean visible) {
                    found[0] |= type.equals(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
            if (!found[0]) continue;
            Class<?> type = Class.forName(name);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            names.add(type.getSimpleName() + " (" + subscriber.bus() + ")");
        }
        return names;
    }

    /** The classes of a package and its subpackages on the class path. */
    private static List<String> classNames(String packageName) throws IOException {
        List<String> names = new ArrayList<>();
        for (URL root : Collections.list(Launcher.class.getClassLoader().getResources(packageName.replace('.', '/')))) {
            try (FileSystem jar = "jar".equals(root.getProtocol()) ? FileSystems.newFileSystem(root.toURI(), Map.of()) : null;
                 Stream<Path> files = Files.walk(jar != null ? jar.provider().getPath(root.toURI()) : Path.of(root.toURI()))) {
                Path base = jar != null ? jar.provider().getPath(root.toURI()) : Path.of(root.toURI());
                files.filter(f -> f.toString().endsWith(".class")).sorted().forEach(f -> {
                    String path = base.relativize(f).toString().replace('\\', '/');
                    names.add(packageName + "." + path.substring(0, path.length() - 6).replace('/', '.'));
                });
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return names;
    }

    /** The tags of one registry in the data packs (plain ids, each tag's files merged), bound to the registry. */
    private static <T> Map<TagKey<T>, Set<T>> tags(String folder, Registry<T> registry) throws IOException {
        Map<TagKey<T>, Set<T>> tags = new HashMap<>();
        for (ResourceLocation id : new LinkedHashSet<>(dataIds("tags/" + folder))) {
            Set<T> values = new HashSet<>();
            // The files of a tag are always merged, and each value must be a plain id; the game
            // also reads the replace flag, #tag references and optional entries.
            for (URL file : Collections.list(Launcher.class.getClassLoader().getResources("data/" + id.m_135827_() + "/tags/" + folder + "/" + id.m_135815_() + ".json"))) {
                try (Reader json = new InputStreamReader(file.openStream())) {
                    for (JsonElement value : JsonParser.parseReader(json).getAsJsonObject().getAsJsonArray("values")) {
                        values.add(registry.m_7745_(new ResourceLocation(value.getAsString())));
                    }
                }
            }
            tags.put(TagKey.m_203882_(registry.m_123023_(), id), values);
        }
        ((MappedRegistry<T>) registry).m_203652_(tags);
        return tags;
    }

    /** The ids of the JSON files under data/<namespace>/<folder>/ on the class path, as a data pack load finds them. */
    static List<ResourceLocation> dataIds(String folder) throws IOException {
        List<ResourceLocation> ids = new ArrayList<>();
        for (URL root : Collections.list(Launcher.class.getClassLoader().getResources("data"))) {
            try (FileSystem jar = "jar".equals(root.getProtocol()) ? FileSystems.newFileSystem(root.toURI(), Map.of()) : null;
                 Stream<Path> namespaces = Files.list(jar != null ? jar.provider().getPath(root.toURI()) : Path.of(root.toURI()))) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(f -> f.toString().endsWith(".json")).sorted().forEach(f -> {
                            String path = dir.relativize(f).toString().replace('\\', '/');
                            ids.add(new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)));
                        });
                    }
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return ids;
    }

    public static void main(String[] args) throws Exception {
        if (!(Launcher.class.getClassLoader() instanceof HostClassLoader)) {
            HostClassLoader loader = HostClassLoader.get("SERVER");
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass(Launcher.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        if (args.length == 0) throw new IllegalArgumentException("usage: host.Launcher <@Mod class> [ticks]");
        Launcher launcher = start(Class.forName(args[0]), System.out);
        launcher.tick(args.length > 1 ? Integer.parseInt(args[1]) : 20);
        launcher.stop();
    }
}
