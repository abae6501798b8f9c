/*
 * Maps each Sift destination to its structure id, item id, map colour and the ids derived from
 * them, and registers the loot function type. `create` finds the nearest matching structure in The
 * Sift dimension. For the lair kind it retargets the map to the structure's root piece. `createAt`
 * then builds a vanilla explorer map with a mansion-style decoration, a custom colour tag and a
 * non-italic translated name.
 */
package evvomex.thesift.map;

import evvomex.thesift.platform.ModRegistration;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;

/**
 * Explorer maps pointing at Sift structures, built from vanilla map data with a vanilla
 * decoration and a fixed map colour.
 */
public final class SiftExplorationMaps {
    private SiftExplorationMaps() {}

    /**
     * Each kind's structure id is what serialized loot functions store and what `byId` looks up.
     */
    public enum Kind {
        WASTES("abandoned_camp_wastes", "abandoned_camp_wastes_map", 0xB8342C),
        OVERGROWN("abandoned_camp_overgrown", "abandoned_camp_overgrown_map", 0x98F4E4),
        CORAL("abandoned_camp_coral", "abandoned_camp_coral_map", 0xBACFD4),
        LAIR("sculkers_lair", "buried_sculkers_lair_map", 0x3D5B45);

        public final String structureId;
        public final String itemId;
        public final int color;

        Kind(String structureId, String itemId, int color) {
            this.structureId = structureId;
            this.itemId = itemId;
            this.color = color;
        }

        /**
         * For example, `LAIR` gives "item.the_sift.buried_sculkers_lair_map".
         */
        public String translationKey() {
            return "item.the_sift." + itemId;
        }

        /**
         * For example, `WASTES` gives "the_sift:abandoned_camp_wastes", which `fromMarkerId` maps
         * back to the kind.
         */
        public String markerId() {
            return "the_sift:" + structureId;
        }

        /**
         * The map search uses a structure tag, e.g. "the_sift:on_abandoned_camp_coral_maps" for
         * `CORAL`, rather than the single structure key.
         */
        public TagKey<Structure> destination() {
            return TagKey.m_203882_(Registries.f_256944_, id("on_" + structureId + "_maps"));
        }

        public ResourceKey<Structure> structureKey() {
            return ResourceKey.m_135785_(Registries.f_256944_, id(structureId));
        }
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation("the_sift", path);
    }

    /**
     * An unknown id throws, so a bad loot-table value fails loudly.
     */
    public static Kind byId(String id) {
        for (Kind kind : Kind.values()) if (kind.structureId.equals(id)) return kind;
        throw new IllegalArgumentException("Unknown Sift explorer map destination: " + id);
    }

    /**
     * Unlike `byId`, an unmatched marker id returns null, and callers must check for it.
     */
    public static Kind fromMarkerId(String id) {
        for (Kind kind : Kind.values()) if (kind.markerId().equals(id)) return kind;
        return null;
    }

    /**
     * Registration is deferred, and the callback stores the created type in
     * `SiftExplorationMapFunction.TYPE`.
     */
    public static void bootstrap() {
        ModRegistration.defer(BuiltInRegistries.f_256753_, id("exploration_map"),
                () -> new LootItemFunctionType(new SiftExplorationMapFunction.Serializer()),
                type -> SiftExplorationMapFunction.TYPE = type);
    }

    /**
     * Creates an explorer map to the nearest structure of the given kind. Returns an empty stack
     * outside The Sift or when no structure is found.
     */
    public static ItemStack create(ServerLevel level, Kind kind, BlockPos origin) {
        if (!level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return ItemStack.f_41583_;
        var structure = level.m_9598_().m_175515_(Registries.f_256944_)
                .m_246971_(kind.structureKey()).m_203334_();
        // A structure start that already covers the origin and passes the start's checks gets a
        // reference added before the search runs.
        var nearby = level.m_215010_().m_220494_(origin, structure);
        if (nearby.m_73603_() && nearby.m_73606_()) level.m_215010_().m_220484_(nearby);
        // The search radius is 100 and the last flag is true, so the search skips structures
        // already referenced.
        BlockPos destination = level.m_215011_(kind.destination(), origin, 100, true);
        if (destination == null) return ItemStack.f_41583_;

        if (kind == Kind.LAIR) {
            // Target the root piece of the generated structure start instead of the located position.
            var chunk = level.m_46819_(destination.m_123341_() >> 4, destination.m_123343_() >> 4,
                    ChunkStatus.f_62315_);
            // A missing start or non-pool root leaves no target, so no map is made.
            destination = firstCorridorTarget(chunk.m_213652_(structure));
            if (destination == null) return ItemStack.f_41583_;
        }
        return createAt(level, kind, destination);
    }

    /**
     * Returns the centre of the start's bounding box for its first piece. It returns null for a
     * null or invalid start, for a start with no pieces, or when that piece is not a pool element
     * piece.
     */
    public static BlockPos firstCorridorTarget(StructureStart start) {
        if (start == null || !start.m_73603_() || start.m_73602_().isEmpty()) return null;
        return start.m_73602_().get(0) instanceof PoolElementStructurePiece root
                ? root.m_73547_().m_162394_()
                : null;
    }

    public static ItemStack createAt(ServerLevel level, Kind kind, BlockPos destination) {
        // The map is centred on the destination's X and Z at scale 2.
        ItemStack stack = MapItem.m_42886_(level, destination.m_123341_(), destination.m_123343_(), (byte) 2, true, true);
        MapItem.m_42850_(level, stack);
        // The decoration uses the kind's marker id as its key, so different kinds on one map do
        // not overwrite each other.
        MapItemSavedData.m_77925_(stack, destination, kind.markerId(), MapDecoration.Type.MANSION);
        // The colour is written as an int into the stack's "display" tag under "MapColor".
        stack.m_41698_("display").m_128405_("MapColor", kind.color);
        // The style change turns off italics, which a custom hover name would otherwise get.
        stack.m_41714_(Component.m_237115_(kind.translationKey())
                .m_130938_(style -> style.m_131155_(false)));
        return stack;
    }
}
