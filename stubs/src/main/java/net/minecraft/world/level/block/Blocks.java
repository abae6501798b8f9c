// Stand-in for the host (Minecraft 1.20.1): the vanilla blocks the mod names, registered when the class loads.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    /**
     * Air is a plain Block here, unlike Minecraft's AirBlock, and every entry is built from empty
     * properties rather than Minecraft's strengths and sounds.
     */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_60996_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_152480_ = register("light", new LightBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_220863_ = register("reinforced_deepslate", new Block(BlockBehaviour.Properties.m_284310_()));

    /**
     * The sensor, farmland, catalyst, structure void, shrieker and candles are plain Block here,
     * while Minecraft gives each its own class with its own behaviour.
     */
    public static final Block f_152500_ = register("sculk_sensor", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_284310_()));
    /**
     * Dead bush, nether sprouts and torchflower all share BushBlock here, so each follows
     * BushBlock's floor rule rather than its own class's rule.
     */
    public static final Block f_50036_ = register("dead_bush", new BushBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_50694_ = register("nether_sprouts", new BushBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_271329_ = register("torchflower", new BushBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_49991_ = register("lava", new LiquidBlock(() -> Fluids.f_76195_, BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_220855_ = register("sculk", new SculkBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_220857_ = register("sculk_catalyst", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_220856_ = register("sculk_vein", new MultifaceBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));

    public static final Block f_50061_ = register("dispenser", new DispenserBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50256_ = register("cauldron", new CauldronBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_152588_ = register("pointed_dripstone", new PointedDripstoneBlock(BlockBehaviour.Properties.m_284310_().m_60955_()));
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50453_ = register("bone_block", new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50454_ = register("structure_void", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_220858_ = register("sculk_shrieker", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_152483_ = register("white_candle", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_152524_ = register("black_candle", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_276665_ = register("pitcher_crop", new PitcherCropBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_276668_ = register("pitcher_plant", new DoublePlantBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));

    private static Block register(String id, Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(id), block);
    }
}
