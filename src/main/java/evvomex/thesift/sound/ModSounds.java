/*
 * Builds each SoundEvent as the class initializes and queues it with ModRegistration for the sound
 * event registry, keeping the same object in its field. Because of this, code can hold the fields
 * before the registry event runs. bootstrap exists only to trigger that initialization, and must
 * be called early enough for the queue to be full before ModRegistration hands it over. Each id's
 * path needs a same-named key in the mod's sounds.json for the client to play anything.
 */
package evvomex.thesift.sound;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * The mod's sound events, created with the class and registered on the sound event RegisterEvent.
 */
public final class ModSounds {
    /**
     * Paths are kept exactly as given under the the_sift namespace, so ICHOR_BUCKET_FILL is
     * the_sift:item.bucket.fill_ichor, with the fluid last rather than under an ichor_bucket path.
     */
    public static final SoundEvent ICHOR_BOTTLE_FILL = register("item.ichor_bottle.fill");
    public static final SoundEvent ICHOR_BUCKET_FILL = register("item.bucket.fill_ichor");
    /**
     * The monarch's sounds. Its projectile has three separate events, launch, loop and explode,
     * each needing its own sounds.json key.
     */
    public static final SoundEvent MONARCH_AMBIENT = register("entity.monarch.ambient");
    public static final SoundEvent MONARCH_ATTACK = register("entity.monarch.attack");
    public static final SoundEvent MONARCH_DASH = register("entity.monarch.dash");
    public static final SoundEvent MONARCH_DEATH = register("entity.monarch.death");
    public static final SoundEvent MONARCH_HURT = register("entity.monarch.hurt");
    public static final SoundEvent MONARCH_PROJECTILE_EXPLODE = register("entity.monarch.projectile_explode");
    public static final SoundEvent MONARCH_PROJECTILE_LAUNCH = register("entity.monarch.projectile_launch");
    public static final SoundEvent MONARCH_PROJECTILE_LOOP = register("entity.monarch.projectile_loop");
    public static final SoundEvent MONARCH_STEP = register("entity.monarch.step");
    /**
     * Keyed under music_disc rather than item, so its sounds.json key is music_disc.wellspring.
     */
    public static final SoundEvent MUSIC_DISC_WELLSPRING = register("music_disc.wellspring");
    /**
     * Nester sounds, with separate aggressive and enraged events beside the usual ambient, attack,
     * hurt, death and step.
     */
    public static final SoundEvent NESTER_AGGRESSIVE = register("entity.nester.aggressive");
    public static final SoundEvent NESTER_AMBIENT = register("entity.nester.ambient");
    public static final SoundEvent NESTER_ATTACK = register("entity.nester.attack");
    public static final SoundEvent NESTER_DEATH = register("entity.nester.death");
    public static final SoundEvent NESTER_ENRAGED = register("entity.nester.enraged");
    public static final SoundEvent NESTER_HURT = register("entity.nester.hurt");
    public static final SoundEvent NESTER_STEP = register("entity.nester.step");
    /**
     * Nuzzle sounds: ambient, death, hurt and step only, with no attack event.
     */
    public static final SoundEvent NUZZLE_AMBIENT = register("entity.nuzzle.ambient");
    public static final SoundEvent NUZZLE_DEATH = register("entity.nuzzle.death");
    public static final SoundEvent NUZZLE_HURT = register("entity.nuzzle.hurt");
    public static final SoundEvent NUZZLE_STEP = register("entity.nuzzle.step");
    /**
     * Pollinator sounds. The drool events split its ranged attack into fire, land and explosion,
     * and inhale and exhale are separate events.
     */
    public static final SoundEvent POLLINATOR_AGGRESSIVE = register("entity.pollinator.aggressive");
    public static final SoundEvent POLLINATOR_AMBIENT = register("entity.pollinator.ambient");
    public static final SoundEvent POLLINATOR_DEATH = register("entity.pollinator.death");
    public static final SoundEvent POLLINATOR_DROOL_EXPLOSION = register("entity.pollinator.drool_explosion");
    public static final SoundEvent POLLINATOR_DROOL_FIRE = register("entity.pollinator.drool_fire");
    public static final SoundEvent POLLINATOR_DROOL_LAND = register("entity.pollinator.drool_land");
    public static final SoundEvent POLLINATOR_EXHALE = register("entity.pollinator.exhale");
    public static final SoundEvent POLLINATOR_HURT = register("entity.pollinator.hurt");
    public static final SoundEvent POLLINATOR_INHALE = register("entity.pollinator.inhale");
    public static final SoundEvent POLLINATOR_RUN = register("entity.pollinator.run");
    public static final SoundEvent POLLINATOR_STEP = register("entity.pollinator.step");
    /**
     * Block sounds for royal sculk switching on and off, kept under block rather than entity.
     */
    public static final SoundEvent ROYAL_SCULK_ACTIVATE = register("block.royal_sculk.activate");
    public static final SoundEvent ROYAL_SCULK_DEACTIVATE = register("block.royal_sculk.deactivate");
    /**
     * Scavenger sounds, with the same launch, loop and explode trio for its projectile as the
     * monarch's.
     */
    public static final SoundEvent SCAVENGER_AMBIENT = register("entity.scavenger.ambient");
    public static final SoundEvent SCAVENGER_DEATH = register("entity.scavenger.death");
    public static final SoundEvent SCAVENGER_HURT = register("entity.scavenger.hurt");
    public static final SoundEvent SCAVENGER_MOVEMENT = register("entity.scavenger.movement");
    public static final SoundEvent SCAVENGER_PROJECTILE_EXPLODE = register("entity.scavenger.projectile_explode");
    public static final SoundEvent SCAVENGER_PROJECTILE_LAUNCH = register("entity.scavenger.projectile_launch");
    public static final SoundEvent SCAVENGER_PROJECTILE_LOOP = register("entity.scavenger.projectile_loop");
    /**
     * Seedling sounds, including a separate event for opening its mouth besides its attack.
     */
    public static final SoundEvent SEEDLING_AGGRESSIVE = register("entity.seedling.aggressive");
    public static final SoundEvent SEEDLING_AMBIENT = register("entity.seedling.ambient");
    public static final SoundEvent SEEDLING_ATTACK = register("entity.seedling.attack");
    public static final SoundEvent SEEDLING_DEATH = register("entity.seedling.death");
    public static final SoundEvent SEEDLING_HURT = register("entity.seedling.hurt");
    public static final SoundEvent SEEDLING_OPEN_MOUTH = register("entity.seedling.open_mouth");
    public static final SoundEvent SEEDLING_RUN = register("entity.seedling.run");
    public static final SoundEvent SEEDLING_STEP = register("entity.seedling.step");
    /**
     * Singer sounds for digging and emerging only; it has no ambient, hurt or death event here.
     */
    public static final SoundEvent SINGER_DIG = register("entity.singer.dig");
    public static final SoundEvent SINGER_EMERGE = register("entity.singer.emerge");
    /**
     * Slabber sounds: ambient, death, hurt and step.
     */
    public static final SoundEvent SLABBER_AMBIENT = register("entity.slabber.ambient");
    public static final SoundEvent SLABBER_DEATH = register("entity.slabber.death");
    public static final SoundEvent SLABBER_HURT = register("entity.slabber.hurt");
    public static final SoundEvent SLABBER_STEP = register("entity.slabber.step");
    /**
     * Stalker sounds, with a dash event like the monarch's.
     */
    public static final SoundEvent STALKER_AMBIENT = register("entity.stalker.ambient");
    public static final SoundEvent STALKER_ATTACK = register("entity.stalker.attack");
    public static final SoundEvent STALKER_DASH = register("entity.stalker.dash");
    public static final SoundEvent STALKER_DEATH = register("entity.stalker.death");
    public static final SoundEvent STALKER_HURT = register("entity.stalker.hurt");
    public static final SoundEvent STALKER_STEP = register("entity.stalker.step");

    private ModSounds() {}

    /** Loads the class, which queues every sound. */
    public static void bootstrap() {}

    /**
     * Creates the event eagerly. The supplier given to defer returns that same instance, so the
     * registry entry and the static field are one object; the callback passed to defer does
     * nothing.
     */
    private static SoundEvent register(String path) {
        // Example: the path entity.stalker.dash gives the id the_sift:entity.stalker.dash.
        ResourceLocation id = new ResourceLocation("the_sift", path);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ModRegistration.defer(BuiltInRegistries.f_256894_, id, () -> sound, registered -> {});
        return sound;
    }
}
