// Stand-in for the host (Forge 47): posted on the mod bus after registration; enqueued work runs on the main thread after the event.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
