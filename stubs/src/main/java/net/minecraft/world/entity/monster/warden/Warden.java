// Stand-in for the host (Minecraft 1.20.1): the warden; its brain and anger are not rebuilt, so it is always calm.
package net.minecraft.world.entity.monster.warden;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;

public class Warden extends Monster implements VibrationSystem {
    private final VibrationSystem.Data vibrationData = new VibrationSystem.Data();

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** Declared here, as the host's warden declares its own data and tick. */
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /** A living entity in the same level that is alive. */
    public boolean m_219385_(Entity entity) {
        // The host's test also turns away creative and spectator players, allies, armour stands,
        // wardens, invulnerable or dying entities and those outside the world border.
        return entity instanceof LivingEntity living && living.m_6084_() && living.m_9236_() == m_9236_();
    }

    public AngerLevel m_219446_() {
        return AngerLevel.CALM;
    }

    public Optional<LivingEntity> m_219448_() {
        return Optional.empty();
    }

    @Override
    public VibrationSystem.Data m_280002_() {
        return vibrationData;
    }
}
