/*
 * Pairs a crocodile in love with the nearest other crocodile in love within 8 blocks and walks it
 * toward that partner. Once it has spent 20 ticks within 2 blocks of the partner, it places a
 * crocodile egg at its own block. The egg takes one parent's variant at random, or variant 4 with
 * a 1% chance, and gets a block tick scheduled 6000 ticks later. Both parents then leave love mode
 * and experience is awarded.
 */
package net.jalmero.ufauna.entity.ai.crocodile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.CrocodileEgg;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;

public class CrocodileBreedGoal extends Goal {
    private final CrocodileEntity animal;
    private final double speed;
    private CrocodileEntity partner;
    private int loveTicks;

    public CrocodileBreedGoal(CrocodileEntity animal, double speed) {
        this.animal = animal;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) return false;

        List<CrocodileEntity> nearby = this.animal.level().getEntitiesOfClass(
                CrocodileEntity.class,
                this.animal.getBoundingBox().inflate(8.0),
                other -> other != this.animal && other.isInLove()
        );

        if (nearby.isEmpty()) return false;
        // Picks the closest candidate by squared distance; the list was just checked to be
        // non-empty, so orElse never yields null here.
        this.partner = nearby.stream().min((a, b) -> Double.compare(
                a.distanceToSqr(this.animal),
                b.distanceToSqr(this.animal)
        )).orElse(null);

        return true;
    }

    @Override
    public void start() {
        this.loveTicks = 0;
    }

    @Override
    public void tick() {
        this.animal.getNavigation().moveTo(this.partner, this.speed);

        // 4.0 is a squared distance, so breeding progress only counts while the two are within 2
        // blocks.
        if (this.animal.distanceToSqr(this.partner) < 4.0) {
            // loveTicks is not reset when the pair drifts apart, so the 20 ticks add up across
            // separate approaches after start.
            this.loveTicks++;
            if (this.loveTicks >= 20) {
                this.breed();
            }
        }
    }

    private void breed() {
        ServerLevel world = (ServerLevel) this.animal.level();
        BlockPos pos = this.animal.blockPosition();

        int variant;
        if (this.animal.getRandom().nextFloat() < 0.01f) {
            variant = 4;
        } else {
            variant = world.getRandom().nextBoolean()
                    ? this.animal.getVariant()
                    : this.partner.getVariant();
        }

        // Flag 3 both notifies neighbours and sends the change to clients.
        world.setBlock(pos, ModBlocks.CROCODILE_EGG.defaultBlockState().setValue(CrocodileEgg.VARIANT, variant), 3);
        world.scheduleTick(pos, ModBlocks.CROCODILE_EGG, 6000);

        // Clearing love on both parents ends the goal, because the inherited canContinueToUse
        // re-runs canUse, which now fails at its first check.
        this.animal.resetLove();
        this.partner.resetLove();
        world.broadcastEntityEvent(this.animal, (byte) 18);
        ExperienceOrb.award(world, this.animal.position(), 3);
    }
}
