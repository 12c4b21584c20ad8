/*
 * Gives an adult owl that is not sitting a wander-and-perch routine driven by perchBlock, landing
 * and cooldown. Each tick either counts down the cooldown or looks for a perch. With no perch
 * found, the owl flies to a random nearby point and the cooldown restarts. With a perch, it flies
 * to a point above the seat, switches to a slow landing once nearly overhead, and has its fall
 * speed capped. When close, it snaps onto the seat and the cooldown restarts.
 */
package net.jalmero.ufauna.entity.ai.barnowl;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;

public class BarnOwlFlyGoal extends Goal {

    private final BarnOwlEntity owl;
    private final double speed;
    /**
     * Ticks left before the next perch search; start and stop leave it untouched, so it carries
     * over between runs.
     */
    private int cooldown = 0;
    private BlockPos perchBlock = null;
    private boolean landing = false;

    public BarnOwlFlyGoal(BarnOwlEntity owl, double speed) {
        this.owl = owl;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.owl.isSitting()) {
            return false;
        }

        Level world = this.owl.level();

        if (world.getBlockState(this.owl.blockPosition()).is(Blocks.LECTERN)) {
            return false;
        }

        // An owl with a hallow flies only while backToNestCooldown is positive, which is exactly
        // when BackToHallowGoal refuses to start.
        if (this.owl.hasHallow) {
            return !this.owl.isBaby() && this.owl.backToNestCooldown > 0;
        }

        return !this.owl.isBaby();
    }

    @Override
    public boolean canContinueToUse() {
        if (this.owl.isSitting()) {
            return false;
        }

        // With no perch and a positive cooldown the goal reports it cannot continue, so a fallback
        // flight or a finished landing ends the run.
        return this.perchBlock != null || cooldown <= 0;
    }

    @Override
    public void start() {
        this.perchBlock = null;
        this.landing = false;
    }

    @Override
    public void stop() {
        this.perchBlock = null;
        this.landing = false;
    }

    @Override
    public void tick() {
        ServerLevel world = (ServerLevel) this.owl.level();

        if (this.perchBlock == null) {
            if (cooldown > 0) {
                cooldown--;
                return;
            }

            this.perchBlock = findPerch(world, owl.blockPosition());

            if (this.perchBlock == null) {
                BlockPos fallback = owl.blockPosition().offset(
                    owl.getRandom().nextIntBetweenInclusive(-10, 10),
                    owl.getRandom().nextIntBetweenInclusive(-4, 10),
                    owl.getRandom().nextIntBetweenInclusive(-10, 10)
                );
                this.owl.getNavigation().moveTo(fallback.getX() + 0.5, fallback.getY() + 1.5, fallback.getZ() + 0.5, this.speed);
                // When dark the cooldown is 100 to 299 ticks; otherwise it is 200 to 599.
                this.cooldown = world.isDarkOutside() ? 100 + this.owl.getRandom().nextInt(200) : 200 + this.owl.getRandom().nextInt(400);
                return;
            }
        }

        Vec3 sitPos = getPerchSitPos(world, this.perchBlock);
        // The approach point sits 1.2 blocks above the seat, so the owl reaches the perch from
        // overhead.
        Vec3 approachPos = sitPos.add(0, 1.2, 0);

        // Measured from the centre of the owl's block position, not its exact coordinates.
        double distToSit = this.owl.blockPosition().distToCenterSqr(sitPos);
        double horizDist = Math.sqrt(this.owl.distanceToSqr(sitPos.x, this.owl.getY(), sitPos.z));

        if (!this.landing) {
            this.owl.getNavigation().moveTo(approachPos.x, approachPos.y, approachPos.z, this.speed);
            // Landing begins within 1.2 blocks horizontally while the owl is still more than 0.6
            // above the seat.
            if (horizDist < 1.2 && this.owl.getY() > sitPos.y + 0.6) {
                this.landing = true;
            }
            return;
        }

        this.owl.getNavigation().moveTo(sitPos.x, sitPos.y, sitPos.z, 0.45);

        Vec3 vel = this.owl.getDeltaMovement();
        // Downward speed is clamped to 0.08 per tick to keep the descent slow.
        if (vel.y < -0.08) {
            this.owl.setDeltaMovement(vel.x, -0.08, vel.z);
        }

        // A squared distance under 0.35, about 0.59 blocks, counts as arrived and snaps the owl
        // onto the seat.
        if (distToSit < 0.35) {
            this.owl.setPos(sitPos.x, sitPos.y, sitPos.z);

            BlockState state = world.getBlockState(this.perchBlock);
            if (state.is(Blocks.LECTERN)) {
                this.owl.setYBodyRot(this.owl.getYRot());
                this.owl.setYHeadRot(this.owl.getYRot());
            }

            this.perchBlock = null;
            this.landing = false;
            this.cooldown = world.isDarkOutside() ? 100 + this.owl.getRandom().nextInt(200) : 200 + this.owl.getRandom().nextInt(400);
        }
    }

    private BlockPos findPerch(ServerLevel world, BlockPos origin) {
        if (this.owl.isTamed()) {
            int r = 5;
            // Tamed owls first scan a 10 by 10 by 10 box, top layer first, for a lectern with air
            // above. The upper bounds are exclusive, so x runs from -5 to +4.
            for (int k = origin.getX() - r; k < origin.getX() + r; k++) {
                for (int j = origin.getY() + r; j > origin.getY() - r; j--) {
                    for (int l = origin.getZ() - r; l < origin.getZ() + r; l++) {
                        BlockPos pos = new BlockPos(k, j, l);
                        if (!world.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) continue;
                        BlockState state = world.getBlockState(pos);
                        if (state.is(Blocks.LECTERN) && world.getBlockState(pos.above()).isAir()) {
                            return pos;
                        }
                    }
                }
            }
        }

        // 100 random samples within 20 blocks horizontally and -5 to +10 vertically; leaves,
        // trapdoors, logs or a bookshelf with air above qualify.
        for (int i = 0; i < 100; i++) {
            BlockPos pos = origin.offset(
                this.owl.getRandom().nextIntBetweenInclusive(-20, 20),
                this.owl.getRandom().nextIntBetweenInclusive(-5, 10),
                this.owl.getRandom().nextIntBetweenInclusive(-20, 20)
            );
            BlockState state = world.getBlockState(pos);
            if ((state.is(BlockTags.LEAVES) || state.is(BlockTags.TRAPDOORS) || state.is(BlockTags.LOGS) || state.is(Blocks.BOOKSHELF)) 
                    && world.getBlockState(pos.above()).isAir()) {
                return pos;
            }
        }

        return null;
    }

    private Vec3 getPerchSitPos(ServerLevel world, BlockPos perchPos) {
        BlockState state = world.getBlockState(perchPos);
        if (state.is(Blocks.LECTERN)) {
            Direction facing = state.getValue(LecternBlock.FACING);
            // The seat is moved 0.1 block against the lectern's facing: facing north (step Z of
            // -1) shifts it 0.1 toward positive Z. Y + 1.02 rests it on top.
            double x = perchPos.getX() + 0.5 + facing.getStepX() * -0.1;
            double y = perchPos.getY() + 1.02;
            double z = perchPos.getZ() + 0.5 + facing.getStepZ() * -0.1;
            return new Vec3(x, y, z);
        }

        return new Vec3(perchPos.getX() + 0.5, perchPos.getY() + 1.02, perchPos.getZ() + 0.5);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
