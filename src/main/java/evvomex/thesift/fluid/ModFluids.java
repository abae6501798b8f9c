/*
 * Four deferred registers under the "the_sift" namespace hold ichor's fluid type, fluids, block
 * and bucket as RegistryObject handles. register hooks every register to the mod bus. It also adds
 * a common-setup listener that stores the source fluid's state in IchorState.source. The block and
 * the bucket receive the ICHOR handle itself rather than a fluid, so they reach the fluid through
 * get() once registration has run.
 */
package evvomex.thesift.fluid;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Ichor: its fluid type, source and flowing fluids, liquid block and bucket; register(IEventBus)
 * must run on the mod bus.
 */
public final class ModFluids {
    private static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "the_sift");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "the_sift");
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "the_sift");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "the_sift");

    /**
     * Built with default FluidType properties. Every ichor fluid reports this type, and
     * IchorWaterlogging.isIchor depends on that.
     */
    public static final RegistryObject<FluidType> ICHOR_TYPE = FLUID_TYPES.register("ichor", () -> new IchorFluidType(FluidType.Properties.create()));
    /**
     * The source and flowing forms are separate entries, and the source is the one that the block,
     * the bucket and IchorState use.
     */
    public static final RegistryObject<FlowingFluid> ICHOR = FLUIDS.register("ichor", IchorFluid.Source::new);
    public static final RegistryObject<FlowingFluid> FLOWING_ICHOR = FLUIDS.register("flowing_ichor", IchorFluid.Flowing::new);
    /**
     * The handle ICHOR is passed unresolved, because the fluid is not yet built when this block
     * factory runs.
     */
    public static final RegistryObject<LiquidBlock> ICHOR_BLOCK = BLOCKS.register("ichor", () -> new IchorLiquidBlock(ICHOR, BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0f)));
    /**
     * BucketItem receives the ICHOR handle too, so the fluid is looked up only after registration.
     */
    public static final RegistryObject<Item> ICHOR_BUCKET = ITEMS.register("ichor_bucket", () -> new BucketItem(ICHOR, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));

    private ModFluids() {}

    /**
     * Each register listens on the mod bus. Until its registry event has fired, calling get() on
     * the handles above fails, because the entry is not yet present.
     */
    public static void register(IEventBus modBus) {
        FLUID_TYPES.register(modBus);
        FLUIDS.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        // Ichorlogged block states report this source once it is set.
        modBus.addListener((FMLCommonSetupEvent event) -> IchorState.source = ICHOR.get().m_76145_());
    }
}
