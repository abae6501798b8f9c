/*
 * This is a client particle with three behaviours, selected by the mode that each provider fixes.
 * Mode 0 glides east across a row of ichor source fluid, just under its surface. Mode 1 rises and
 * fades out 16 blocks above its spawn point. Mode 2 either drifts upward without that cap or, when
 * asked to absorb, homes in on an entity and fades as it reaches the entity's box. The constructor
 * rolls random phases, offsets and sizes, and for mode 0 scans the fluid row once to fix the x
 * bounds. m_5989_ then steers the active mode each tick and writes the fade into f_107230_.
 */
package evvomex.thesift.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.fluid.IchorFluid;
import evvomex.thesift.fluid.IchorSoulMotion;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;

public final class IchorSoulParticle extends SiftQuadParticle {
    /**
     * Mode 0 is surface, 1 is rising and 2 is body. Only the providers below set it.
     */
    private final int mode;
    private final Entity target;
    /**
     * phase and phaseZ seed the sway and wander, and the offsets place an absorbing particle
     * around its target when it spawns.
     */
    private final double phase, phaseZ, offsetX, offsetY, offsetZ;
    /**
     * These are used in mode 0 only. west and east are the row's x bounds pulled in by the
     * particle size. depth is how far below the fluid surface the particle spawned, and that depth
     * is kept while it glides.
     */
    private double west, east, depth;
    private int fluidY;
    private final float size;
    /**
     * launchX and launchZ are the sideways drift for unsteered modes: within ±0.08 in mode 2 and
     * ±0.03 otherwise. aimX and aimZ scale the target's width, and aimY is the fraction of the
     * target's height to aim at (0.30 to 0.75).
     */
    private final double launchX, launchZ, startY, aimX, aimY, aimZ;
    /**
     * This value only ever decreases, from 1 toward 0, as an absorbing particle nears its target's
     * box.
     */
    private float absorptionFade = 1f;

    private IchorSoulParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, int mode,
            Entity target, boolean absorb) {
        super(level, x, y, z, sprites.m_213979_(level.m_213780_()));
        this.mode = mode;
        startY = y;
        // Without absorb, target is null, so a mode 2 particle takes the free-floating branch in
        // m_5989_.
        this.target = absorb ? target : null;
        aimX = (f_107223_.m_188500_() - 0.5) * 0.5;
        aimY = 0.30 + f_107223_.m_188500_() * 0.45;
        aimZ = (f_107223_.m_188500_() - 0.5) * 0.5;
        phase = f_107223_.m_188500_() * Math.PI * 2.0;
        phaseZ = f_107223_.m_188500_() * Math.PI * 2.0;
        // Puts the offset on a ring at angle phase, with radius 1.6 to 2.6 rolled separately for x
        // and z.
        offsetX = Math.cos(phase) * (1.6 + f_107223_.m_188500_());
        offsetZ = Math.sin(phase) * (1.6 + f_107223_.m_188500_());
        offsetY = (f_107223_.m_188500_() - 0.5) * 1.6;
        launchX = (f_107223_.m_188500_() - 0.5) * (mode == 2 ? 0.16 : 0.06);
        launchZ = (f_107223_.m_188500_() - 0.5) * (mode == 2 ? 0.16 : 0.06);
        // Mode 2 particles are smaller (0.15 to 0.24) than the others (0.24 to 0.34).
        size = mode == 2 ? 0.150F + f_107223_.m_188501_() * 0.090F : 0.240F + f_107223_.m_188501_() * 0.100F;
        f_107663_ = size;
        f_107219_ = mode != 0 && !absorb;
        f_107226_ = 0f;
        f_172258_ = 1f;
        f_107230_ = 0f;
        f_107225_ = 60;
        f_107215_ = 0.065 + f_107223_.m_188500_() * 0.025;
        // The x speed is 0.065 to 0.09. The y speed is 12/60 to 16/60 (0.2 to 0.267) in mode 1,
        // and 0.12 to 0.165 otherwise.
        f_107216_ = mode == 1 ? (12 + f_107223_.m_188500_() * 4) / 60.0 : 0.12 + f_107223_.m_188500_() * 0.045;
        if (mode == 0) {
            fluidY = (int) Math.floor(y);
            BlockPos pos = BlockPos.m_274561_(x, fluidY, z);
            // For example, with a spawn y of 64.5 and a fluid height of 0.875 in block row 64,
            // depth is 64 + 0.875 - 64.5 = 0.375.
            depth = pos.m_123342_() + level.m_6425_(pos).m_76155_(level, pos) - y;
            int west = pos.m_123341_(), east = west;
            // Extends the row at most 64 columns each way along x, for as long as each neighbour
            // passes source().
            for (int i = 0; i < 64 && source(west - 1, z); i++)
                west--;
            for (int i = 0; i < 64 && source(east + 1, z); i++)
                east++;
            // For example, with an ichor row from blocks 10 to 13 and a size of 0.3, the bounds
            // become 10.32 and 13.68.
            this.west = west + size + 0.02;
            this.east = east + 1.0 - size - 0.02;
            // The particle always starts at the west bound, whatever the spawn x was.
            m_107264_(this.west, y, z);
            // The lifetime is the number of steps needed to cross the span, clamped to 12..900.
            // For example, a span of 3.36 at 0.08 per tick gives 42 ticks.
            f_107225_ = Math.min(900, Math.max(12, (int) Math.ceil((this.east - this.west) / f_107215_)));
        } else if (this.target != null) {
            // An absorbing particle starts motionless on the ring around its target, with the ring
            // widened by 30% of the target's width.
            f_107217_ = f_107215_ = f_107216_ = 0.0;
            m_107264_(target.m_20185_() + offsetX * (1.0 + target.m_20205_() * 0.3),
                    target.m_20186_() + target.m_20206_() * aimY + offsetY,
                    target.m_20189_() + offsetZ * (1.0 + target.m_20205_() * 0.3));
        }
        // Copies the current position into the previous-position fields so that the first frame
        // starts from the placed position and not from the spawn point.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
    }

    /**
     * Tests one column in row fluidY. It fails if m_46805_ fails or the block above fails
     * m_60795_, and otherwise needs an IchorFluid state for which m_76170_ holds.
     */
    private boolean source(int x, double z) {
        BlockPos pos = BlockPos.m_274561_(x, fluidY, z);
        if (!f_107208_.m_46805_(pos) || !f_107208_.m_8055_(pos.m_7494_()).m_60795_()) return false;
        FluidState fluid = f_107208_.m_6425_(pos);
        return fluid.m_76152_() instanceof IchorFluid && fluid.m_76170_();
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        // The counter is pre-incremented. Once it reaches f_107225_, m_107274_ is called and the
        // tick stops.
        if (++f_107224_ >= f_107225_) {
            m_107274_();
            return;
        }

        if (mode == 0) {
            // Advances by the x speed, but never past east.
            double x = Math.min(east, f_107212_ + f_107215_);
            // Looks ahead 14 steps past the particle's leading edge. If that column is not a
            // source, the particle gets at most 14 more ticks, which matches the 14-tick end fade
            // below.
            if (!source((int) Math.floor(x + size + f_107215_ * 14.0), f_107214_))
                f_107225_ = Math.min(f_107225_, f_107224_ + 14);
            // If the particle's own column has stopped being a source, it ends at once without
            // fading.
            if (!source((int) Math.floor(x), f_107214_)) {
                m_107274_();
                return;
            }
            BlockPos pos = BlockPos.m_274561_(x, fluidY, f_107214_);
            // Follows the current surface height while keeping the spawn depth below it.
            m_107264_(x, fluidY + f_107208_.m_6425_(pos).m_76155_(f_107208_, pos) - depth, f_107214_);
            // The fade ramps in over the first 0.65 blocks from west and out over the last 0.9
            // blocks before east. The result is then scaled by 0.85 and by the fade over the final
            // 14 ticks.
            float edge = IchorSoulMotion.smooth((f_107212_ - west) / 0.65)
                    * IchorSoulMotion.smooth((east - f_107212_) / 0.90);
            f_107230_ = 0.85f * edge * IchorSoulMotion.smooth((f_107225_ - f_107224_) / 14.0);
        } else if (target != null) {
            // If m_213877_ holds for the target, the particle gets at most 10 more ticks and keeps
            // its last velocity.
            if (target.m_213877_()) f_107225_ = Math.min(f_107225_, f_107224_ + 10);
            else {
                double dx = target.m_20185_() + aimX * target.m_20205_() - f_107212_;
                double dy = target.m_20186_() + target.m_20206_() * aimY - f_107213_;
                double dz = target.m_20189_() + aimZ * target.m_20205_() - f_107214_;
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // The desired step is 0.12 times the distance, capped at 0.14. For example, at
                // distance 2 it is 0.14, and at 0.5 it is 0.06. max(0.001) avoids dividing by
                // zero.
                double pull = Math.min(0.14, distance * 0.12) / Math.max(0.001, distance);
                // The sway is 0.018 at spawn and fades to nothing over the first 40 ticks.
                double sway = (1.0 - IchorSoulMotion.smooth(f_107224_ / 40.0)) * 0.018;
                // Each velocity axis moves 25% of the way toward its desired value each tick,
                // which smooths the turns.
                f_107215_ += (dx * pull + Math.sin(phase + f_107224_ * 0.12) * sway - f_107215_) * 0.25;
                f_107216_ += (dy * pull - f_107216_) * 0.25;
                f_107217_ += (dz * pull + Math.cos(phaseZ + f_107224_ * 0.1) * sway - f_107217_) * 0.25;
                AABB box = target.m_20191_();
                // rx, ry and rz are the per-axis gaps from the particle to the target's box, and
                // each is zero inside it.
                double rx = Math.max(0.0, Math.max(box.f_82288_ - f_107212_, f_107212_ - box.f_82291_));
                double ry = Math.max(0.0, Math.max(box.f_82289_ - f_107213_, f_107213_ - box.f_82292_));
                double rz = Math.max(0.0, Math.max(box.f_82290_ - f_107214_, f_107214_ - box.f_82293_));
                // Taking the min means the fade never recovers if the particle drifts back out.
                // The fade reaches zero when the particle is within 0.12 of the box.
                absorptionFade = Math.min(absorptionFade,
                        IchorSoulMotion.smooth((Math.sqrt(rx * rx + ry * ry + rz * rz) - 0.12) / 0.90));
                if (absorptionFade <= 0.002f) {
                    m_107274_();
                    return;
                }
            }
            // The move happens even after the target is gone, using the last velocity.
            m_6257_(f_107215_, f_107216_, f_107217_);
            f_107230_ = IchorSoulMotion.airAlpha(f_107224_, f_107225_) * absorptionFade;
        } else {
            // In mode 1 the rise is cut to whatever height remains below startY + 16. For example,
            // with a speed of 0.2 and 0.1 remaining, it rises 0.1, and then 0 from there on.
            double rise = mode == 1 ? Math.min(f_107216_, Math.max(0.0, startY + 16.0 - f_107213_)) : f_107216_;
            m_6257_(launchX + IchorSoulMotion.wander(f_107224_, phase), rise,
                    launchZ + IchorSoulMotion.wander(f_107224_, phaseZ));
            // If y did not change after the move (blocked, or capped in mode 1), or f_107218_ is
            // set, the particle gets at most 12 more ticks.
            if (f_107213_ == f_107210_ || f_107218_) f_107225_ = Math.min(f_107225_, f_107224_ + 12);
            f_107230_ = IchorSoulMotion.airAlpha(f_107224_, f_107225_);
            // Mode 1 also fades over the last 2.5 blocks below its 16-block cap.
            if (mode == 1) f_107230_ *= IchorSoulMotion.smooth((16.0 - (f_107213_ - startY)) / 2.5);
        }
        // Makes the size pulse by ±6% around the rolled size.
        f_107663_ = size * (1f + 0.06f * (float) Math.sin(phase + f_107224_ * 0.13));
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        // In mode 0 the quad is rotated 90 degrees about Y and X, so it lies flat on the fluid
        // instead of facing the camera.
        if (mode == 0) renderRotatedQuad(buffer, camera,
                new Quaternionf().rotationY((float) (Math.PI / 2)).rotateX((float) (Math.PI / 2)), partialTick);
        else super.m_5744_(buffer, camera, partialTick);
    }

    @Override
    public int m_6355_(float partialTick) {
        // Full brightness
        return 15728880;
    }

    @Override
    protected Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    /**
     * The velocity arguments are ignored.
     */
    public static final class SurfaceProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public SurfaceProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorSoulParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y,
                double z, double dx, double dy, double dz) {
            return new IchorSoulParticle(level, x, y, z, sprites, 0, null, false);
        }
    }

    public static final class RisingProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public RisingProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorSoulParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y,
                double z, double dx, double dy, double dz) {
            return new IchorSoulParticle(level, x, y, z, sprites, 1, null, false);
        }
    }

    public static final class BodyProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public BodyProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public IchorSoulParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y,
                double z, double dx, double dy, double dz) {
            // dx, cast to int, selects the entity through m_6815_, and a positive dy turns on
            // absorption. dz is unused.
            return new IchorSoulParticle(level, x, y, z, sprites, 2, level.m_6815_((int) dx), dy > 0.0);
        }
    }
}
