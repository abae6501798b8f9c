/*
 * Queues every block, block item and block entity type of the mod through ModRegistration.defer,
 * and keeps the built objects in public static fields for the rest of the code. bootstrap only
 * records factories, so each field stays null until the matching RegisterEvent runs its factory
 * and hands the result to the setter. withItem chains a block to its item: the block's setter
 * stores the block and then queues a BlockItem for the same id. Block entity types and sign items
 * read block fields inside their factories, so they depend on those blocks being stored first. The
 * two wood families share BlockSetType and WoodType constants that are made when the class
 * initialises.
 */
package evvomex.thesift.block;

import java.util.function.Consumer;
import java.util.function.Supplier;

import evvomex.thesift.block.entity.IchorCauldronBlockEntity;
import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;
import evvomex.thesift.platform.ModRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.HangingRootsBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * The mod's blocks and their items, filled on Forge's RegisterEvent; each block with an item is
 * registered as an item of the same id. The blocks without a factory here are filled as their
 * block classes come into the build.
 */
public final class ModBlocks {
    /**
     * Built when the class first initialises, which happens before bootstrap's body runs, so every
     * factory below that names a set or wood type finds it already made.
     */
    public static final BlockSetType OVERGROWN_WILLOW_SET = BlockSetType.m_272115_(new BlockSetType("the_sift:overgrown_willow"));
    public static final BlockSetType ASH_WILLOW_SET = BlockSetType.m_272115_(new BlockSetType("the_sift:ash_willow"));
    /**
     * Each WoodType wraps the BlockSetType of the same name. Gates and signs take the type, while
     * doors, trapdoors, plates and buttons take the set, and this pairing keeps them all in one
     * family.
     */
    public static final WoodType OVERGROWN_WILLOW_TYPE = WoodType.m_61844_(new WoodType("the_sift:overgrown_willow", OVERGROWN_WILLOW_SET));
    public static final WoodType ASH_WILLOW_TYPE = WoodType.m_61844_(new WoodType("the_sift:ash_willow", ASH_WILLOW_SET));

    /**
     * Filled by the setters passed to block and withItem. Each field is null from class load until
     * its RegisterEvent, so nothing outside a factory may read one while bootstrap is queueing.
     */
    public static Block SIFTSLATE;
    public static Block SOULSHALE;
    public static Block COBBLED_SIFTSLATE;
    public static Block POLISHED_SOULSHALE;
    public static Block CHISELED_SOULSHALE;
    /**
     * Item fields exist only for blocks whose item is kept; most withItem calls pass an item
     * setter that drops the item, which is still registered.
     */
    public static Item CHISELED_SOULSHALE_ITEM;
    public static Block SOULSHALE_STAIRS;
    public static Block SOULSHALE_SLAB;
    public static Block SOULSHALE_TOTEM;
    public static Block SOUL_BLOCK;
    public static Block SIFT_RUBBLE;
    public static Block CORAL_SOIL;
    public static Block ICHOR_SNOW;
    public static Block ICHOR_SNOW_BLOCK;
    public static Block ICHOR_GLASS;
    public static Block ICHOR_GLASS_PANE;
    public static Block SONOROUS_DEEPSLATE;
    public static Block SIFTSLATE_COAL_ORE;
    public static Block SIFTSLATE_DIAMOND_ORE;
    public static Block SIFTSLATE_EMERALD_ORE;
    public static Block SIFTSLATE_CHAROITE_ORE;
    public static Block SIFTSLATE_SIFTITE_ORE;
    public static Block SOULSHALE_COAL_ORE;
    public static Block SOULSHALE_DIAMOND_ORE;
    public static Block SOULSHALE_EMERALD_ORE;
    public static Block SOULSHALE_CHAROITE_ORE;
    public static Block SOULSHALE_SIFTITE_ORE;
    public static Block SIFTSLATE_GROWTH;
    public static Block SOULSHALE_GROWTH;
    public static Block CORAL_GROWTH;
    public static Block BRIGHT_CORAL_GROWTH;
    public static Block HEALTHY_SCULK;
    public static Block HEALTHY_SCULK_CARTILAGE;
    public static Block HEALTHY_SCULK_PORES;
    public static Block DRY_HEALTHY_SCULK;
    public static Block DRY_HEALTHY_SCULK_GROWTH;
    public static Block ROYAL_SCULK;
    public static Block SCULKFLOWER;
    public static Block SIFT_PORTAL;
    public static Block ICHOR_CAULDRON;
    public static Block OVERGROWN_WILLOW_SAPLING;
    public static Item OVERGROWN_WILLOW_SAPLING_ITEM;
    public static Block ASH_WILLOW_SAPLING;
    public static Item ASH_WILLOW_SAPLING_ITEM;
    public static Block CORAL_BUSH;
    public static Block BRIGHT_CORAL_BUSH;
    public static Block BLUBBY_BERRIES_BUSH;
    public static Block GRIM_BUSH;
    public static Block OVERGROWN_CHARD;
    public static Block OVERGROWN_FRONDS;
    public static Block OVERGROWN_STALKS;
    public static Block BLUE_SAUCER_BLOOM;
    public static Item BLUE_SAUCER_BLOOM_ITEM;
    public static Block GREEN_SAUCER_BLOOM;
    public static Block SUNBURST_PLANT;
    public static Block WHISPERBLOOM;
    public static Block HEALTHY_SCULK_SPROUTS;
    public static Block DRY_HEALTHY_SCULK_SPROUTS;
    public static Block SIFTSLATE_STALKS;
    public static Block HEALTHY_SCULK_CARTILAGE_SPROUT;
    public static Block OVERGROWN_HANGING_ROOTS;
    public static Block SIFTSLATE_HANGING_ROOTS;
    public static Block SCULKFLOWER_CROP;
    public static Block OVERGROWN_WILLOW_LOG;
    public static Item OVERGROWN_WILLOW_LOG_ITEM;
    public static Block OVERGROWN_WILLOW_WOOD;
    public static Item OVERGROWN_WILLOW_WOOD_ITEM;
    public static Block STRIPPED_OVERGROWN_WILLOW_LOG;
    public static Item STRIPPED_OVERGROWN_WILLOW_LOG_ITEM;
    public static Block STRIPPED_OVERGROWN_WILLOW_WOOD;
    public static Item STRIPPED_OVERGROWN_WILLOW_WOOD_ITEM;
    public static Block OVERGROWN_WILLOW_PLANKS;
    public static Item OVERGROWN_WILLOW_PLANKS_ITEM;
    /**
     * Stairs, slabs, fences, gates, doors, trapdoors, plates and buttons of each wood keep only
     * their item, because their block setters are b -> {} and the blocks are registered but not
     * stored.
     */
    public static Item OVERGROWN_WILLOW_STAIRS_ITEM;
    public static Item OVERGROWN_WILLOW_SLAB_ITEM;
    public static Item OVERGROWN_WILLOW_FENCE_ITEM;
    public static Item OVERGROWN_WILLOW_FENCE_GATE_ITEM;
    public static Item OVERGROWN_WILLOW_DOOR_ITEM;
    public static Item OVERGROWN_WILLOW_TRAPDOOR_ITEM;
    public static Item OVERGROWN_WILLOW_PRESSURE_PLATE_ITEM;
    public static Item OVERGROWN_WILLOW_BUTTON_ITEM;
    /**
     * The sign blocks get no BlockItem from withItem; the sign items at the end of bootstrap place
     * them.
     */
    public static Block OVERGROWN_WILLOW_SIGN;
    public static Block OVERGROWN_WILLOW_WALL_SIGN;
    public static Block OVERGROWN_WILLOW_HANGING_SIGN;
    public static Block OVERGROWN_WILLOW_WALL_HANGING_SIGN;
    public static Block OVERGROWN_WILLOW_FOLIAGE;
    public static Block OVERGROWN_WILLOW_VINES;
    public static Block ASH_WILLOW_LOG;
    public static Item ASH_WILLOW_LOG_ITEM;
    public static Block ASH_WILLOW_WOOD;
    public static Item ASH_WILLOW_WOOD_ITEM;
    public static Block STRIPPED_ASH_WILLOW_LOG;
    public static Item STRIPPED_ASH_WILLOW_LOG_ITEM;
    public static Block STRIPPED_ASH_WILLOW_WOOD;
    public static Item STRIPPED_ASH_WILLOW_WOOD_ITEM;
    public static Block ASH_WILLOW_PLANKS;
    public static Item ASH_WILLOW_PLANKS_ITEM;
    public static Item ASH_WILLOW_STAIRS_ITEM;
    public static Item ASH_WILLOW_SLAB_ITEM;
    public static Item ASH_WILLOW_FENCE_ITEM;
    public static Item ASH_WILLOW_FENCE_GATE_ITEM;
    public static Item ASH_WILLOW_DOOR_ITEM;
    public static Item ASH_WILLOW_TRAPDOOR_ITEM;
    public static Item ASH_WILLOW_PRESSURE_PLATE_ITEM;
    public static Item ASH_WILLOW_BUTTON_ITEM;
    public static Block ASH_WILLOW_SIGN;
    public static Block ASH_WILLOW_WALL_SIGN;
    public static Block ASH_WILLOW_HANGING_SIGN;
    public static Block ASH_WILLOW_WALL_HANGING_SIGN;
    public static Block ASH_WILLOW_FOLIAGE;
    public static Block ASH_WILLOW_VINES;
    public static Block ASH_WILLOW_VINES_PLANT;
    /**
     * Filled by item() rather than withItem, because each sign item places both a standing or
     * ceiling block and its wall variant.
     */
    public static Item OVERGROWN_WILLOW_SIGN_ITEM;
    public static Item OVERGROWN_WILLOW_HANGING_SIGN_ITEM;
    public static Item ASH_WILLOW_SIGN_ITEM;
    public static Item ASH_WILLOW_HANGING_SIGN_ITEM;

    /**
     * Filled by the deferred BlockEntityType registrations in bootstrap, each under the same id as
     * its block.
     */
    public static BlockEntityType<IchorCauldronBlockEntity> ICHOR_CAULDRON_BLOCK_ENTITY;
    public static BlockEntityType<SiftPortalBlockEntity> SIFT_PORTAL_BLOCK_ENTITY;
    /**
     * Wildcard-typed, unlike the other two, so its setter stores the built type as it is.
     */
    public static BlockEntityType<?> SONOROUS_DEEPSLATE_BLOCK_ENTITY;

    private ModBlocks() {}

    /**
     * Called once from the mod constructor. No block is built here: each line queues a factory,
     * and a factory that needs another block reads that block's field only when it runs, as the
     * stair suppliers, block entity builders and sign items do.
     */
    public static void bootstrap() {
        // siftslate and soulshale both use SiftSpreadingBaseBlock, differ only in map colour, and
        // keep no item field.
        withItem("siftslate", () -> new SiftSpreadingBaseBlock(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE = b, i -> {});
        withItem("soulshale", () -> new SiftSpreadingBaseBlock(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE = b, i -> {});
        // Decorative stones are plain Blocks. Each Properties chain is created inside its factory,
        // so no two blocks share one Properties object.
        withItem("cobbled_siftslate", () -> new Block(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SIFTSLATE)), b -> COBBLED_SIFTSLATE = b, i -> {});
        withItem("polished_soulshale", () -> new Block(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SOULSHALE)), b -> POLISHED_SOULSHALE = b, i -> {});
        // chiseled_soulshale is the only stone whose item is stored in a field.
        withItem("chiseled_soulshale", () -> new Block(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SOULSHALE)), b -> CHISELED_SOULSHALE = b, i -> CHISELED_SOULSHALE_ITEM = i);
        // The stair's base state comes through a supplier that is read when the stairs need it,
        // not when this factory runs, so SOULSHALE only has to be set by that later point.
        withItem("soulshale_stairs", () -> new StairBlock(() -> SOULSHALE.m_49966_(), Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_STAIRS = b, i -> {});
        withItem("soulshale_slab", () -> new SlabBlock(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_SLAB = b, i -> {});
        withItem("soulshale_totem", () -> new Block(Properties.m_284310_().m_60978_(1.5f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_TOTEM = b, i -> {});
        withItem("soul_block", () -> new Block(Properties.m_284310_().m_60978_(0.5f).m_284180_(SiftMapColors.SOUL)), b -> SOUL_BLOCK = b, i -> {});
        // sift_rubble sets no map colour, unlike the stones around it.
        withItem("sift_rubble", () -> new SiftRubbleBlock(Properties.m_284310_().m_60978_(0.5f)), b -> SIFT_RUBBLE = b, i -> {});
        withItem("coral_soil", () -> new Block(Properties.m_284310_().m_60978_(0.5f).m_284180_(SiftMapColors.CORAL_SOIL)), b -> CORAL_SOIL = b, i -> {});
        // The growth blocks add m_60977_ to their chain. soulshale_growth differs from
        // siftslate_growth by its map colour and by the anonymous subclass below.
        withItem("siftslate_growth", () -> new SiftslateGrowthBlock(Properties.m_284310_().m_60978_(1.5f).m_60977_().m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE_GROWTH = b, i -> {});
        withItem("soulshale_growth", () -> new SiftslateGrowthBlock(Properties.m_284310_().m_60978_(1.5f).m_60977_().m_284180_(SiftMapColors.SOULSHALE_GROWTH)) {
            @Override
            protected Block baseBlock() {
                // Reads SOULSHALE on every call, so it returns the registered block once that
                // field is set; siftslate_growth keeps SiftslateGrowthBlock's own baseBlock.
                return SOULSHALE;
            }
        }, b -> SOULSHALE_GROWTH = b, i -> {});
        // Apart from the id, the boolean passed to CoralGrowthBlock is the only difference between
        // coral_growth (false) and bright_coral_growth (true).
        withItem("coral_growth", () -> new CoralGrowthBlock(false, Properties.m_284310_().m_60978_(0.5f).m_284180_(SiftMapColors.CORAL_GROWTH)), b -> CORAL_GROWTH = b, i -> {});
        withItem("bright_coral_growth", () -> new CoralGrowthBlock(true, Properties.m_284310_().m_60978_(0.5f).m_284180_(SiftMapColors.CORAL_GROWTH)), b -> BRIGHT_CORAL_GROWTH = b, i -> {});
        // The four HealthySculkSoilBlock soils differ only by map colour, and
        // ModAdvancements.onSeedsPlanted checks exactly these four fields as planting soil.
        withItem("healthy_sculk", () -> new HealthySculkSoilBlock(Properties.m_284310_().m_60978_(0.6f).m_284180_(SiftMapColors.HEALTHY_SCULK)), b -> HEALTHY_SCULK = b, i -> {});
        withItem("healthy_sculk_cartilage", () -> new HealthySculkSoilBlock(Properties.m_284310_().m_60978_(0.6f).m_284180_(SiftMapColors.CARTILAGE)), b -> HEALTHY_SCULK_CARTILAGE = b, i -> {});
        withItem("healthy_sculk_pores", () -> new HealthySculkSoilBlock(Properties.m_284310_().m_60978_(0.6f).m_284180_(SiftMapColors.PORES)), b -> HEALTHY_SCULK_PORES = b, i -> {});
        withItem("dry_healthy_sculk", () -> new HealthySculkSoilBlock(Properties.m_284310_().m_60978_(0.6f).m_284180_(SiftMapColors.DRY_SCULK)), b -> DRY_HEALTHY_SCULK = b, i -> {});
        // royal_sculk has its own class and is not one of those soils.
        withItem("royal_sculk", () -> new RoyalSculkBlock(Properties.m_284310_().m_60978_(0.6f).m_284180_(SiftMapColors.DARK_SCULK)), b -> ROYAL_SCULK = b, i -> {});
        // sculkflower gets an item here, while sculkflower_crop further down is registered as a
        // block only.
        withItem("sculkflower", () -> new SculkflowerBlock(Properties.m_284310_().m_60910_().m_60966_()), b -> SCULKFLOWER = b, i -> {});
        // Registered through block(), so the cauldron has no BlockItem of its own.
        block("ichor_cauldron", () -> new IchorCauldronBlock(Properties.m_284310_().m_60978_(2.0f)), b -> ICHOR_CAULDRON = b);
        // Queued right after its block under the same id. The factory passes ICHOR_CAULDRON to the
        // builder when it runs, so the cauldron must be registered and stored by then.
        ModRegistration.defer(BuiltInRegistries.f_257049_, id("ichor_cauldron"), () -> BlockEntityType.Builder.m_155273_(IchorCauldronBlockEntity::new, ICHOR_CAULDRON).m_58966_(null), t -> ICHOR_CAULDRON_BLOCK_ENTITY = t);
        withItem("dry_healthy_sculk_growth", () -> new DryHealthySculkGrowthBlock(Properties.m_284310_().m_60978_(0.5f).m_60977_().m_284180_(SiftMapColors.DRY_SCULK)), b -> DRY_HEALTHY_SCULK_GROWTH = b, i -> {});
        // Both saplings use OvergrownWillowSaplingBlock; the ash one passes an extra true, and
        // both keep their items.
        withItem("overgrown_willow_sapling", () -> new OvergrownWillowSaplingBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_()),
                b -> OVERGROWN_WILLOW_SAPLING = b, i -> OVERGROWN_WILLOW_SAPLING_ITEM = i);
        withItem("ash_willow_sapling", () -> new OvergrownWillowSaplingBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_(), true),
                b -> ASH_WILLOW_SAPLING = b, i -> ASH_WILLOW_SAPLING_ITEM = i);
        // ichor_snow is a vanilla SnowLayerBlock and ichor_snow_block a plain Block, and both use
        // the ICHOR_SNOW map colour.
        withItem("ichor_snow", () -> new SnowLayerBlock(Properties.m_284310_().m_60978_(0.1f).m_284180_(SiftMapColors.ICHOR_SNOW)), b -> ICHOR_SNOW = b, i -> {});
        withItem("ichor_snow_block", () -> new Block(Properties.m_284310_().m_60978_(0.2f).m_284180_(SiftMapColors.ICHOR_SNOW)), b -> ICHOR_SNOW_BLOCK = b, i -> {});
        // The pane is an IronBarsBlock, the vanilla class behind glass panes, and it uses the same
        // Properties chain as the glass.
        withItem("ichor_glass", () -> new GlassBlock(Properties.m_284310_().m_60978_(0.3f).m_60955_()), b -> ICHOR_GLASS = b, i -> {});
        withItem("ichor_glass_pane", () -> new IronBarsBlock(Properties.m_284310_().m_60978_(0.3f).m_60955_()), b -> ICHOR_GLASS_PANE = b, i -> {});
        withItem("sonorous_deepslate", () -> new SonorousDeepslateBlock(Properties.m_284310_().m_60978_(3.0f)), b -> SONOROUS_DEEPSLATE = b, i -> {});
        // Same pattern as the cauldron: the block is queued first, and the type's factory reads
        // SONOROUS_DEEPSLATE and stores the result in the wildcard field.
        ModRegistration.defer(BuiltInRegistries.f_257049_, id("sonorous_deepslate"), () -> BlockEntityType.Builder.m_155273_(SonorousDeepslateBlockEntity::new, SONOROUS_DEEPSLATE).m_58966_(null), t -> SONOROUS_DEEPSLATE_BLOCK_ENTITY = t);
        // Ten ores follow, five kinds in each of two stones, all using DropExperienceBlock's
        // Properties-only constructor; the siftslate and soulshale rows differ only in map colour.
        withItem("siftslate_coal_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE_COAL_ORE = b, i -> {});
        withItem("siftslate_diamond_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE_DIAMOND_ORE = b, i -> {});
        withItem("siftslate_emerald_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE_EMERALD_ORE = b, i -> {});
        withItem("siftslate_charoite_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE_CHAROITE_ORE = b, i -> {});
        withItem("siftslate_siftite_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SIFTSLATE)), b -> SIFTSLATE_SIFTITE_ORE = b, i -> {});
        withItem("soulshale_coal_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_COAL_ORE = b, i -> {});
        withItem("soulshale_diamond_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_DIAMOND_ORE = b, i -> {});
        withItem("soulshale_emerald_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_EMERALD_ORE = b, i -> {});
        withItem("soulshale_charoite_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_CHAROITE_ORE = b, i -> {});
        withItem("soulshale_siftite_ore", () -> new DropExperienceBlock(Properties.m_284310_().m_60978_(3.0f).m_284180_(SiftMapColors.SOULSHALE)), b -> SOULSHALE_SIFTITE_ORE = b, i -> {});
        // The two coral bushes share their class, properties and colour, so only the id tells them
        // apart.
        withItem("coral_bush", () -> new CoralBushBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.CORAL)), b -> CORAL_BUSH = b, i -> {});
        withItem("bright_coral_bush", () -> new CoralBushBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.CORAL)), b -> BRIGHT_CORAL_BUSH = b, i -> {});
        // No BlockItem is made for blubby_berries_bush here.
        block("blubby_berries_bush", () -> new BlubbyBerriesBushBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_()), b -> BLUBBY_BERRIES_BUSH = b);
        withItem("grim_bush", () -> new GrimBushBlock(Properties.m_284310_().m_60910_().m_60966_()), b -> GRIM_BUSH = b, i -> {});
        // SiftPlantBlock covers seven plants. The three overgrown ones share OVERGROWN_PLANTS,
        // while blue_saucer_bloom and sunburst_plant set no map colour.
        withItem("overgrown_chard", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.OVERGROWN_PLANTS)), b -> OVERGROWN_CHARD = b, i -> {});
        withItem("overgrown_fronds", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.OVERGROWN_PLANTS)), b -> OVERGROWN_FRONDS = b, i -> {});
        withItem("overgrown_stalks", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.OVERGROWN_PLANTS)), b -> OVERGROWN_STALKS = b, i -> {});
        // blue_saucer_bloom is the only one of these plants whose item is stored.
        withItem("blue_saucer_bloom", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_()), b -> BLUE_SAUCER_BLOOM = b, i -> BLUE_SAUCER_BLOOM_ITEM = i);
        withItem("green_saucer_bloom", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.GREEN_BLOOM)), b -> GREEN_SAUCER_BLOOM = b, i -> {});
        withItem("sunburst_plant", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_()), b -> SUNBURST_PLANT = b, i -> {});
        withItem("whisperbloom", () -> new SiftPlantBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.WHISPERBLOOM)), b -> WHISPERBLOOM = b, i -> {});
        // The sprouts take their soil's colour, HEALTHY_SCULK or DRY_SCULK, and siftslate_stalks
        // sets none.
        withItem("healthy_sculk_sprouts", () -> new SiftSproutBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.HEALTHY_SCULK)), b -> HEALTHY_SCULK_SPROUTS = b, i -> {});
        withItem("dry_healthy_sculk_sprouts", () -> new SiftSproutBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.DRY_SCULK)), b -> DRY_HEALTHY_SCULK_SPROUTS = b, i -> {});
        withItem("siftslate_stalks", () -> new SiftSproutBlock(Properties.m_284310_().m_60910_().m_60966_()), b -> SIFTSLATE_STALKS = b, i -> {});
        // The cartilage sprout has its own class but the CARTILAGE colour of its soil.
        withItem("healthy_sculk_cartilage_sprout", () -> new HealthySculkCartilageSproutBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.CARTILAGE)), b -> HEALTHY_SCULK_CARTILAGE_SPROUT = b, i -> {});
        // Both hanging roots are vanilla HangingRootsBlock, and only the overgrown one sets a map
        // colour.
        withItem("overgrown_hanging_roots", () -> new HangingRootsBlock(Properties.m_284310_().m_60910_().m_60966_().m_284180_(SiftMapColors.OVERGROWN_PLANTS)), b -> OVERGROWN_HANGING_ROOTS = b, i -> {});
        withItem("siftslate_hanging_roots", () -> new HangingRootsBlock(Properties.m_284310_().m_60910_().m_60966_()), b -> SIFTSLATE_HANGING_ROOTS = b, i -> {});
        // The portal follows the cauldron's pattern: a block without an item, then a block entity
        // type whose factory reads SIFT_PORTAL.
        block("sift_portal", () -> new SiftPortalBlock(Properties.m_284310_().m_60910_()), b -> SIFT_PORTAL = b);
        ModRegistration.defer(BuiltInRegistries.f_257049_, id("sift_portal"), () -> BlockEntityType.Builder.m_155273_(SiftPortalBlockEntity::new, SIFT_PORTAL).m_58966_(null), t -> SIFT_PORTAL_BLOCK_ENTITY = t);
        // sculkflower_crop has no item.
        block("sculkflower_crop", () -> new SculkflowerCropBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_()), b -> SCULKFLOWER_CROP = b);
        // The overgrown willow family runs log, wood, stripped log, stripped wood, planks, then
        // the plank shapes, signs, foliage and vines; the ash family below repeats the same order
        // with the ASH types.
        withItem("overgrown_willow_log", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_LOG_END)), b -> OVERGROWN_WILLOW_LOG = b, i -> OVERGROWN_WILLOW_LOG_ITEM = i);
        // Wood uses WILLOW_BARK, while the log and both stripped forms use WILLOW_LOG_END.
        withItem("overgrown_willow_wood", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_BARK)), b -> OVERGROWN_WILLOW_WOOD = b, i -> OVERGROWN_WILLOW_WOOD_ITEM = i);
        withItem("stripped_overgrown_willow_log", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_LOG_END)), b -> STRIPPED_OVERGROWN_WILLOW_LOG = b, i -> STRIPPED_OVERGROWN_WILLOW_LOG_ITEM = i);
        withItem("stripped_overgrown_willow_wood", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_LOG_END)), b -> STRIPPED_OVERGROWN_WILLOW_WOOD = b, i -> STRIPPED_OVERGROWN_WILLOW_WOOD_ITEM = i);
        // Planks keep both fields, because the stairs below read OVERGROWN_WILLOW_PLANKS for their
        // base state.
        withItem("overgrown_willow_planks", () -> new Block(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> OVERGROWN_WILLOW_PLANKS = b, i -> OVERGROWN_WILLOW_PLANKS_ITEM = i);
        // The supplier reads OVERGROWN_WILLOW_PLANKS only when the stairs ask for their base
        // state, so the planks must be stored by then; the block setter b -> {} keeps no reference
        // to the stairs.
        withItem("overgrown_willow_stairs", () -> new StairBlock(() -> OVERGROWN_WILLOW_PLANKS.m_49966_(), Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> {}, i -> OVERGROWN_WILLOW_STAIRS_ITEM = i);
        withItem("overgrown_willow_slab", () -> new SlabBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> {}, i -> OVERGROWN_WILLOW_SLAB_ITEM = i);
        withItem("overgrown_willow_fence", () -> new FenceBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> {}, i -> OVERGROWN_WILLOW_FENCE_ITEM = i);
        // The fence gate takes the WoodType, while the door, trapdoor, plate and button below take
        // the BlockSetType.
        withItem("overgrown_willow_fence_gate", () -> new FenceGateBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_TYPE), b -> {}, i -> OVERGROWN_WILLOW_FENCE_GATE_ITEM = i);
        // Doors and trapdoors use 3.0f where the other wood blocks use 2.0f, and they add
        // m_60955_, as the glass and foliage also do.
        withItem("overgrown_willow_door", () -> new DoorBlock(Properties.m_284310_().m_60978_(3.0f).m_60955_().m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_SET), b -> {}, i -> OVERGROWN_WILLOW_DOOR_ITEM = i);
        withItem("overgrown_willow_trapdoor", () -> new TrapDoorBlock(Properties.m_284310_().m_60978_(3.0f).m_60955_().m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_SET), b -> {}, i -> OVERGROWN_WILLOW_TRAPDOOR_ITEM = i);
        // Sensitivity.EVERYTHING lets any entity press the plate, as vanilla wooden plates do.
        withItem("overgrown_willow_pressure_plate", () -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING, Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_SET), b -> {}, i -> OVERGROWN_WILLOW_PRESSURE_PLATE_ITEM = i);
        // In ButtonBlock's constructor, 30 is the number of ticks the button stays pressed and
        // true lets arrows press it, the same values vanilla uses for wooden buttons.
        withItem("overgrown_willow_button", () -> new ButtonBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_SET, 30, true), b -> {}, i -> OVERGROWN_WILLOW_BUTTON_ITEM = i);
        // Standing, wall, ceiling-hanging and wall-hanging sign blocks all use
        // OVERGROWN_WILLOW_TYPE, and none gets its own item here.
        block("overgrown_willow_sign", () -> new StandingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_TYPE), b -> OVERGROWN_WILLOW_SIGN = b);
        block("overgrown_willow_wall_sign", () -> new WallSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_TYPE), b -> OVERGROWN_WILLOW_WALL_SIGN = b);
        block("overgrown_willow_hanging_sign", () -> new CeilingHangingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_TYPE), b -> OVERGROWN_WILLOW_HANGING_SIGN = b);
        block("overgrown_willow_wall_hanging_sign", () -> new WallHangingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), OVERGROWN_WILLOW_TYPE), b -> OVERGROWN_WILLOW_WALL_HANGING_SIGN = b);
        // The foliage passes 0.02f as the first argument of OvergrownWillowFoliageBlock, and the
        // ash foliage below passes the same value.
        withItem("overgrown_willow_foliage", () -> new OvergrownWillowFoliageBlock(0.02f, Properties.m_284310_().m_60978_(0.2f).m_60977_().m_60955_().m_284180_(SiftMapColors.WILLOW_FOLIAGE)), b -> OVERGROWN_WILLOW_FOLIAGE = b, i -> {});
        withItem("overgrown_willow_vines", () -> new OvergrownWillowVinesBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_().m_284180_(SiftMapColors.WILLOW_VINES)), b -> OVERGROWN_WILLOW_VINES = b, i -> {});
        withItem("ash_willow_log", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_LOG_END)), b -> ASH_WILLOW_LOG = b, i -> ASH_WILLOW_LOG_ITEM = i);
        withItem("ash_willow_wood", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_BARK)), b -> ASH_WILLOW_WOOD = b, i -> ASH_WILLOW_WOOD_ITEM = i);
        withItem("stripped_ash_willow_log", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_LOG_END)), b -> STRIPPED_ASH_WILLOW_LOG = b, i -> STRIPPED_ASH_WILLOW_LOG_ITEM = i);
        withItem("stripped_ash_willow_wood", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_LOG_END)), b -> STRIPPED_ASH_WILLOW_WOOD = b, i -> STRIPPED_ASH_WILLOW_WOOD_ITEM = i);
        // The ash planks are stored for the same reason as the overgrown ones: the ash stairs read
        // them as their base state.
        withItem("ash_willow_planks", () -> new Block(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> ASH_WILLOW_PLANKS = b, i -> ASH_WILLOW_PLANKS_ITEM = i);
        withItem("ash_willow_stairs", () -> new StairBlock(() -> ASH_WILLOW_PLANKS.m_49966_(), Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> {}, i -> ASH_WILLOW_STAIRS_ITEM = i);
        withItem("ash_willow_slab", () -> new SlabBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> {}, i -> ASH_WILLOW_SLAB_ITEM = i);
        withItem("ash_willow_fence", () -> new FenceBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS)), b -> {}, i -> ASH_WILLOW_FENCE_ITEM = i);
        // The ash gate and sign blocks take ASH_WILLOW_TYPE, and the door, trapdoor, plate and
        // button take ASH_WILLOW_SET.
        withItem("ash_willow_fence_gate", () -> new FenceGateBlock(Properties.m_284310_().m_60978_(2.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_TYPE), b -> {}, i -> ASH_WILLOW_FENCE_GATE_ITEM = i);
        withItem("ash_willow_door", () -> new DoorBlock(Properties.m_284310_().m_60978_(3.0f).m_60955_().m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_SET), b -> {}, i -> ASH_WILLOW_DOOR_ITEM = i);
        withItem("ash_willow_trapdoor", () -> new TrapDoorBlock(Properties.m_284310_().m_60978_(3.0f).m_60955_().m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_SET), b -> {}, i -> ASH_WILLOW_TRAPDOOR_ITEM = i);
        withItem("ash_willow_pressure_plate", () -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING, Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_SET), b -> {}, i -> ASH_WILLOW_PRESSURE_PLATE_ITEM = i);
        withItem("ash_willow_button", () -> new ButtonBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_SET, 30, true), b -> {}, i -> ASH_WILLOW_BUTTON_ITEM = i);
        block("ash_willow_sign", () -> new StandingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_TYPE), b -> ASH_WILLOW_SIGN = b);
        block("ash_willow_wall_sign", () -> new WallSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_TYPE), b -> ASH_WILLOW_WALL_SIGN = b);
        block("ash_willow_hanging_sign", () -> new CeilingHangingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_TYPE), b -> ASH_WILLOW_HANGING_SIGN = b);
        block("ash_willow_wall_hanging_sign", () -> new WallHangingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0f).m_284180_(SiftMapColors.WILLOW_PLANKS), ASH_WILLOW_TYPE), b -> ASH_WILLOW_WALL_HANGING_SIGN = b);
        // The ash foliage and vines reuse the overgrown classes and differ only by the ASH_FOLIAGE
        // and ASH_VINES colours.
        withItem("ash_willow_foliage", () -> new OvergrownWillowFoliageBlock(0.02f, Properties.m_284310_().m_60978_(0.2f).m_60977_().m_60955_().m_284180_(SiftMapColors.ASH_FOLIAGE)), b -> ASH_WILLOW_FOLIAGE = b, i -> {});
        withItem("ash_willow_vines", () -> new OvergrownWillowVinesBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_().m_284180_(SiftMapColors.ASH_VINES)), b -> ASH_WILLOW_VINES = b, i -> {});
        // ash_willow_vines_plant has the same class and properties as ash_willow_vines but no
        // item.
        block("ash_willow_vines_plant", () -> new OvergrownWillowVinesBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_().m_284180_(SiftMapColors.ASH_VINES)), b -> ASH_WILLOW_VINES_PLANT = b);
        // The sign items come last. Their factories read the sign block fields, which must be set
        // when the item registry fires, not when this line runs.
        item("overgrown_willow_sign", () -> new SignItem(new Item.Properties(), OVERGROWN_WILLOW_SIGN, OVERGROWN_WILLOW_WALL_SIGN), i -> OVERGROWN_WILLOW_SIGN_ITEM = i);
        // HangingSignItem takes the two blocks first and the Properties last, the reverse of
        // SignItem's argument order.
        item("overgrown_willow_hanging_sign", () -> new HangingSignItem(OVERGROWN_WILLOW_HANGING_SIGN, OVERGROWN_WILLOW_WALL_HANGING_SIGN, new Item.Properties()), i -> OVERGROWN_WILLOW_HANGING_SIGN_ITEM = i);
        item("ash_willow_sign", () -> new SignItem(new Item.Properties(), ASH_WILLOW_SIGN, ASH_WILLOW_WALL_SIGN), i -> ASH_WILLOW_SIGN_ITEM = i);
        item("ash_willow_hanging_sign", () -> new HangingSignItem(ASH_WILLOW_HANGING_SIGN, ASH_WILLOW_WALL_HANGING_SIGN, new Item.Properties()), i -> ASH_WILLOW_HANGING_SIGN_ITEM = i);
    }

    /**
     * Every id is in the the_sift namespace, and a block, its item and any block entity type share
     * one name because each lives in its own registry.
     */
    private static ResourceLocation id(String name) {
        return new ResourceLocation("the_sift", name);
    }

    /**
     * Queues the factory in the block registry used for every block here and passes the built
     * block to setter.
     */
    private static <B extends Block> void block(String name, Supplier<B> factory, Consumer<B> setter) {
        ModRegistration.defer(BuiltInRegistries.f_256975_, id(name), factory, setter);
    }

    /** The item is queued once the block exists, so it runs on the item RegisterEvent that follows. */
    private static <B extends Block> void withItem(String name, Supplier<B> factory, Consumer<B> setter, Consumer<Item> itemSetter) {
        // The block field is stored before the item is queued, and the BlockItem wraps the exact
        // instance passed in rather than rereading the field.
        block(name, factory, block -> {
            setter.accept(block);
            // Every block item here gets plain Item.Properties; an item that needs another class
            // goes through item() instead, as the signs do.
            item(name, () -> new BlockItem(block, new Item.Properties()), itemSetter);
        });
    }

    /**
     * Queues in the same registry that withItem's items use, but with no block tie, so the
     * caller's factory builds the whole item.
     */
    private static void item(String name, Supplier<Item> factory, Consumer<Item> setter) {
        ModRegistration.defer(BuiltInRegistries.f_257033_, id(name), factory, setter);
    }
}
