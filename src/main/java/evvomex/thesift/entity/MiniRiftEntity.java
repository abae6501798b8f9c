/*
 * Keeps only an age counter, which rises each tick on both sides and feeds RiftEntity.openScale. A
 * mini rift therefore opens over the same 20 ticks with the same easing. It has no synced data and
 * saves only its age.
 */
package evvomex.thesift.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A small cubic rift, always drawn with the sift texture set: it opens as a rift does, with
 * smoothstep easing.
 */
public class MiniRiftEntity extends Entity {
    private int age;

    public MiniRiftEntity(EntityType<? extends MiniRiftEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The plain add-entity packet carries no age, so a client starts counting from zero when
        // the entity reaches it.
        return new ClientboundAddEntityPacket(this);
    }

    /** Always the sift texture set, variant 0. */
    public int getBackgroundVariant() {
        return 0;
    }

    /** 0 when spawned, 1 once open; eased with smoothstep. */
    public float getOpenScale(float partialTick) {
        // Age 10 with partialTick 0 gives 0.5; from age 20 onward it stays at 1.
        return RiftEntity.openScale(age + partialTick);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
    }
}
