/*
 * Pairs two eagles in love and walks the lower-id one toward its mate. After a short delay it
 * gives both the same nest and lays an egg there. Only the eagle with the smaller entity id runs
 * the goal, and it also writes the mate's nest fields, love time, navigation and age. If neither
 * eagle has a nest, placeNest() builds one near the driving eagle.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.EagleNest;
import net.jalmero.ufauna.entity.custom.EagleEntity;

import org.jspecify.annotations.Nullable;

public class EagleMateGoal extends Goal {
    private EagleEntity eagle;
    protected @Nullable EagleEntity mate;
    private int timer;
    private boolean bred;

    /**
     * Sixty ticks, three seconds at 20 ticks per second, must pass before breeding can happen.
     */
    private static final int BREED_AFTER_TICKS = 60;
    /**
     * The goal gives up after about ten seconds if the pair never gets close enough.
     */
    private static final int MAX_MATE_TICKS = 200;

    public EagleMateGoal(EagleEntity entity) {
        this.eagle = entity;
    }

    @Override
    public boolean canUse() {
        if (!eagle.isInLove() || eagle.isBaby() || eagle.isPanicking()) return false;

        mate = findMate();
        if (mate == null) return false;

        // The higher-id partner never starts this goal toward a lower-id mate, so a pair is driven
        // from one side only.
        return eagle.getId() < mate.getId();
    }

    @Override
    public boolean canContinueToUse() {
        return !bred
                && mate != null
                && eagle.isAlive()
                && mate.isAlive()
                && eagle.isInLove()
                && mate.isInLove()
                && !eagle.isPanicking()
                && !mate.isPanicking()
                && timer < MAX_MATE_TICKS;
    }

    @Override
    public void tick() {
        if (mate == null) return;

        eagle.getLookControl().setLookAt(mate, 10.0F, (float) eagle.getMaxHeadXRot());
        eagle.getNavigation().moveTo(mate, 1.5);

        ++timer;

        // The 12.0 is a squared distance, so the pair must be within about 3.46 blocks; breeding
        // happens only on the server side.
        if (timer >= BREED_AFTER_TICKS && eagle.distanceToSqr(mate) < 12.0
                && eagle.level() instanceof ServerLevel world) {

            EagleEntity nestOwner = null;


            // Picks the nest both eagles will share: a common one, the lower-id eagle's when the
            // two differ, or otherwise the only one that exists.
            if (eagle.hasNest && mate.hasNest) {

                if (eagle.nestX == mate.nestX && eagle.nestY == mate.nestY && eagle.nestZ == mate.nestZ) {
                    nestOwner = eagle;
                } else {
                    nestOwner = eagle.getId() < mate.getId() ? eagle : mate;
                }
            } else if (eagle.hasNest) {
                nestOwner = eagle;
            } else if (mate.hasNest) {
                nestOwner = mate;
            } else {

                // With no nest on either side a new one is built, and the egg is laid in this
                // branch. nestOwner stays null, so the block below does not lay a second egg.
                Vec3 nestPos = placeNest();
                if (nestPos != null) {

                    eagle.nestX = nestPos.x;
                    eagle.nestY = nestPos.y;
                    eagle.nestZ = nestPos.z;
                    mate.nestX = nestPos.x;
                    mate.nestY = nestPos.y;
                    mate.nestZ = nestPos.z;
                    eagle.hasNest = true;
                    mate.hasNest = true;
                    // containing() floors the block centre back to the nest block; for example
                    // 10.5, 64.5, -2.5 maps to 10, 64, -3.
                    BlockPos pos = BlockPos.containing(nestPos);
                    BlockState state = world.getBlockState(pos);
                    if (state.getBlock() instanceof EagleNest eagleNestBlock) {
                        eagleNestBlock.placeEgg(world, pos, false);
                    }
                }
            }

            if (nestOwner != null) {
                EagleEntity other = nestOwner == eagle ? mate : eagle;
                other.nestX = nestOwner.nestX;
                other.nestY = nestOwner.nestY;
                other.nestZ = nestOwner.nestZ;
                other.hasNest = true;


                BlockPos nestPos = BlockPos.containing(nestOwner.nestX, nestOwner.nestY, nestOwner.nestZ);
                BlockState state = world.getBlockState(nestPos);
                if (state.getBlock() instanceof EagleNest eagleNestBlock) {
                    eagleNestBlock.placeEgg(world, nestPos, false);
                }
            }


            // Zero love time takes both eagles out of love, which canUse() and findMate() require.
            eagle.setInLoveTime(0);
            mate.setInLoveTime(0);





            eagle.getNavigation().stop();
            mate.getNavigation().stop();

            // Setting bred makes canContinueToUse() fail on the next check, which leads to stop().
            bred = true;
        }
    }

    @Override
    public void start() {
        timer = 0;
        bred = false;
    }

    @Override
    public void stop() {
        eagle.getNavigation().stop();
        if (mate != null) {
            mate.getNavigation().stop();
            if (this.bred) {
                // A positive age is the vanilla breeding cooldown; it is set only after an actual
                // breeding, not after a timeout.
                mate.setAge(6000);
            }
            mate = null;
        }
        if (this.bred) {
            eagle.setAge(6000);
        }
        timer = 0;
        bred = false;
    }

    /**
     * Searches the eagle's bounding box grown by 12 blocks for in-love, non-panicking eagles it
     * canMate with. It returns the nearest by squared distance, or null when there is none or the
     * level is not a ServerLevel.
     */
    private EagleEntity findMate() {
        if (eagle.level() instanceof ServerLevel world) {
            List<EagleEntity> list = world.getEntitiesOfClass(
                    EagleEntity.class,
                    eagle.getBoundingBox().inflate(12.0),
                    e -> e != eagle && e.isInLove() && !e.isPanicking() && eagle.canMate(e)
            );

            double minDistance = Double.MAX_VALUE;
            EagleEntity closest = null;

            for (EagleEntity candidate : list) {
                double dist = eagle.distanceToSqr(candidate);
                if (dist < minDistance) {
                    closest = candidate;
                    minDistance = dist;
                }
            }

            return closest;
        }
        return null;
    }

    /**
     * Tries up to 50 random columns within 5 blocks on x and z, using the heightmap top that
     * ignores leaves. A spot needs a loaded chunk, a non-air block below, and air at the spot and
     * above it. If every try fails, the nest goes on the eagle's own column without those checks.
     * Returns the block centre, or null if no nest block stands there afterwards.
     */
    public @Nullable Vec3 placeNest() {
        if (eagle.level() instanceof ServerLevel world) {
            BlockPos origin = eagle.blockPosition();
            final int radius = 5;


            for (int i = 0; i < 50; i++) {
                int x = origin.getX() + eagle.getRandom().nextIntBetweenInclusive(-radius, radius);
                int z = origin.getZ() + eagle.getRandom().nextIntBetweenInclusive(-radius, radius);
                int y = world.getHeight(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        x, z
                );

                BlockPos pos = new BlockPos(x, y, z);
                BlockPos below = pos.below();

                if (!world.hasChunkAt(pos)) {
                    continue;
                }
                BlockState ground = world.getBlockState(below);
                BlockState atPos = world.getBlockState(pos);

                if (ground.isAir() || !atPos.isAir() || !world.getBlockState(pos.above()).isAir()) {
                    continue;
                }

                // Flag 3 updates neighbouring blocks and sends the change to clients.
                world.setBlock(
                        pos,
                        ModBlocks.EAGLE_NEST.defaultBlockState().setValue(EagleNest.PLACED_BY_PLAYER, false),
                        3
                );

                if (world.getBlockState(pos).getBlock() instanceof EagleNest) {
                    return Vec3.atCenterOf(pos);
                }
            }


            int x = origin.getX();
            int z = origin.getZ();
            int y = world.getHeight(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    x, z
            );
            BlockPos pos = new BlockPos(x, y, z);

            world.setBlock(
                    pos,
                    ModBlocks.EAGLE_NEST.defaultBlockState().setValue(EagleNest.PLACED_BY_PLAYER, false),
                    3
            );

            if (world.getBlockState(pos).getBlock() instanceof EagleNest) {
                return Vec3.atCenterOf(pos);
            }

            return null;
        }
        return null;
    }



    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
