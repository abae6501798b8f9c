/*
 * Declares the mod's particle types in a DeferredRegister under the the_sift namespace. Each
 * RegistryObject field resolves only after that register has been added to the mod event bus and
 * the particle registry event has fired. Every type is a SimpleParticleType made through the one
 * helper with the same flag, so none carries extra data.
 */
package evvomex.thesift.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's particle types; PARTICLE_TYPES must be registered on the mod bus.
 */
public final class ModParticles {
    /**
     * Must be declared before the entries below. Java runs static initializers in the order
     * written, and each register call adds to this register.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "the_sift");

    /**
     * Each name becomes the_sift:<name>, the id under which the client must supply a provider for
     * the particle to render.
     */
    public static final RegistryObject<SimpleParticleType> ASH_WILLOW_LEAF = register("ash_willow_leaf");
    public static final RegistryObject<SimpleParticleType> CANYON_SOUL = register("canyon_soul");
    public static final RegistryObject<SimpleParticleType> ICHOR_BUBBLE = register("ichor_bubble");
    public static final RegistryObject<SimpleParticleType> ICHOR_RAIN_SPLASH = register("ichor_rain_splash");
    public static final RegistryObject<SimpleParticleType> ICHOR_SOUL_BODY = register("ichor_soul_body");
    public static final RegistryObject<SimpleParticleType> ICHOR_SOUL_RISING = register("ichor_soul_rising");
    public static final RegistryObject<SimpleParticleType> ICHOR_SOUL_SURFACE = register("ichor_soul_surface");
    public static final RegistryObject<SimpleParticleType> ICHOR_SPLASH = register("ichor_splash");
    public static final RegistryObject<SimpleParticleType> ICHOR_SURFACE_MIST = register("ichor_surface_mist");
    public static final RegistryObject<SimpleParticleType> POLLINATOR_DROOL = register("pollinator_drool");
    public static final RegistryObject<SimpleParticleType> SIFT_NOTE = register("sift_note");
    public static final RegistryObject<SimpleParticleType> SIFT_PARALLAX = register("sift_parallax");
    public static final RegistryObject<SimpleParticleType> SINGER_SOUND_WAVE = register("singer_sound_wave");
    public static final RegistryObject<SimpleParticleType> SOUL_FRAGMENT = register("soul_fragment");
    public static final RegistryObject<SimpleParticleType> SOUND_WAVE = register("sound_wave");
    public static final RegistryObject<SimpleParticleType> WILLOW_LEAF = register("willow_leaf");

    private ModParticles() {}

    /**
     * The supplier runs during the registry event, not here, so the SimpleParticleType is created
     * then, and the returned RegistryObject points at it only from that point on.
     */
    private static RegistryObject<SimpleParticleType> register(String name) {
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }
}
