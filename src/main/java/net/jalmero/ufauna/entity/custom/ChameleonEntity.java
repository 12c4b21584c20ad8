/*
 * Defines a tamable chameleon mob that climbs full-block walls, lowers itself down ledges instead
 * of walking off them, blends in when players are near, and rides on its owner's head. Each server
 * tick, `tick()` runs the edge-descent state machine first. If that machine does not claim the
 * tick, wall attachment, wall sitting and climb-down run in that order. The per-tick state lives
 * in private counters and flags. What clients need is mirrored into synced entity data. Helper
 * probes test full-block walls, standing spots and ground below. The many reset methods each clear
 * overlapping subsets of that state and set cooldowns, which stop the machines from re-entering at
 * once.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.chameleon.ChameleonRandomStrollGoal;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * Implements the tame and sit contracts by storing the tamed flag, the sitting flag and the owner
 * UUID in synced entity data rather than in plain fields.
 */
public class ChameleonEntity extends Animal implements TameableAnimal, SittableAnimal {
    /**
     * Client-side idle animation; `setupAnimationStates` restarts it on a fixed cycle.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;
    /**
     * Countdowns until each eye is given a new random value. Both start at 0, so the first server
     * tick assigns the eyes at once.
     */
    private int leftEyeTimer, rightEyeTimer;
    /**
     * While positive, blocks a fresh wall attachment unless the mob is already climbing. It is set
     * to 12 after a failed climb or a step-down, and to 8 after mantling onto a top.
     */
    private int climbDownCooldown = 0;

    private static final Direction[] HORIZONTAL_DIRECTIONS =
            new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    /**
     * Upward-climb progress tracking: consecutive ticks without rising, the remaining climb-down
     * time, the Y seen last tick, and the wall face used when the climb was given up.
     */
    private int climbStuckTicks = 0;
    private int climbDownTicks = 0;
    private double lastClimbY = 0.0;
    private Direction climbAbortFace = Direction.DOWN;

    /**
     * Edge-descent state. The flags select the descending or returning phase. `edgeWallFace` is
     * the face of the block being hugged. `edgeStartY` is the height where the descent began.
     * `edgeReturnBlock` is the block the mob stood on before going over the edge.
     */
    private boolean edgeDescentMode = false;
    private boolean edgeReturnUpMode = false;
    private Direction edgeWallFace = Direction.DOWN;
    private double edgeStartY = 0.0;
    private int edgeCooldown = 0;
    private @Nullable BlockPos edgeReturnBlock = null;
    /**
     * Remaining ticks of the current pause on a wall, and the ticks left before another pause may
     * start.
     */
    private int wallSitTicks = 0;
    private int wallSitCooldown = 0;
    /**
     * Climbing state seen at the last dimension refresh, so dimensions are refreshed only when
     * climbing toggles.
     */
    private boolean lastDimensionClimbingState;

    /**
     * After losing wall contact, a climber keeps clinging for up to 6 ticks. A fresh attachment is
     * held for 8 ticks no matter what the probes report.
     */
    private static final int WALL_CONTACT_GRACE_TICKS = 6;
    private static final int ATTACHMENT_LOCK_TICKS = 8;

    private int wallContactLostTicks = 0;
    private int attachmentLockTicks = 0;
    private static final int HEAD_GROUND_CONTACT_LIMIT = 2;
    private static final int DESCENT_STUCK_LIMIT = 6;
    private int headGroundContactTicks = 0;
    /**
     * Counts consecutive descent ticks with no downward progress. `lastEdgeDescentY` uses NaN as
     * the marker for no sample taken yet.
     */
    private int descentNoProgressTicks = 0;
    private double lastEdgeDescentY = Double.NaN;

    /**
     * Replaces the default move control and navigation with wall-climbing versions before any goal
     * is registered, so every goal drives the climbing-aware controllers.
     */
    public ChameleonEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
        this.moveControl = new WallClimbMoveControl(this);
        this.navigation = new ChameleonWallClimberNavigation(this, world);
    }

    /**
     * A sitting chameleon is treated as immobile, so the base movement code stops applying travel
     * input while it sits.
     */
    @Override
    protected boolean isImmobile() {
        return super.isImmobile() || isSitting();
    }

    /**
     * Left empty so the mob never performs a ground jump. Height changes happen only through
     * climbing and the teleport-style repositioning below.
     */
    @Override
    public void jumpFromGround() {
    }

    /**
     * A lower priority number wins when goals with shared flags compete. Following the owner
     * outranks sitting, panic, breeding, tempting, attacking and wandering.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Follow-owner goal at speed 1.25 with distances 5 and 16. The tick override adds waking,
        // a teleport attempt and a full climbing reset around the path request.
        this.goalSelector.addGoal(1, new AnimalFollowOwnerGoal<ChameleonEntity>(this, 1.25, 5.0f, 16.0f) {
            @Override
            public void tick() {
                // Does nothing until an owner entity is set on the goal.
                if (owner == null) return;
                if (entity instanceof Sleepable sl && sl.isSleeping()) sl.setSleeping(false);
                tryTeleport();
                entity.getLookControl().setLookAt(owner, 30.0f, 30.0f);
                // Drops any wall or edge state before pathing, so the route is planned from a
                // normal standing pose.
                entity.resetClimbingAfterOwnerTeleport();
                entity.getNavigation().moveTo(owner.getX(), owner.getY(), owner.getZ(), speed);
                entity.resetClimbingAfterOwnerTeleport();
            }
        });
        this.goalSelector.addGoal(2, new AnimalSitGoal<>(this));
        this.goalSelector.addGoal(3, new PanicGoal(this, 1.4));
        this.goalSelector.addGoal(4, new BreedGoal(this, 1.15));
        // Crickets, with or without honey, tempt the chameleon. The overrides mirror the goal's
        // active state into the synced tempted flag, so clients can see it while the goal runs.
        this.goalSelector.addGoal(5, new TemptGoal(this, 1.25, Ingredient.of(ModItems.CRICKET, ModItems.CRICKET_WITH_HONEY), false) {
            @Override
            public void start() {
                super.start();
                if (this.mob instanceof ChameleonEntity ce) ce.setTempted(true);
            }

            @Override
            public void stop() {
                super.stop();
                if (this.mob instanceof ChameleonEntity ce) ce.setTempted(false);
            }
        });
        this.goalSelector.addGoal(6, new MeleeAttackGoal(this, 1.4, false));
        this.goalSelector.addGoal(7, new ChameleonRandomStrollGoal(this, 1.0, 60));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 10.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        // Hunts the nearest cricket entity; the `true` argument requires line of sight.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, CricketEntity.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base stats: 10 health, 0.12 movement speed, 3 attack damage, a 24-block follow range and
        // a 12-block tempt range.
        return LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.12).add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.FOLLOW_RANGE, 24.0).add(Attributes.TEMPT_RANGE, 12.0);
    }

    /**
     * Client only. The timeout is reset to 40 and then counted down one per call, so the idle
     * animation restarts every 41 ticks.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            this.idleAnimationTimeout--;
        }
    }

    /**
     * Unit vector pointing from the entity out toward the given side. For example, EAST gives (1,
     * 0, 0) and NORTH gives (0, 0, -1). Callers negate it to get the direction away from a wall.
     */
    private Vec3 normalOf(Direction direction) {
        return switch (direction) {
            case NORTH -> new Vec3(0.0, 0.0, -1.0);
            case SOUTH -> new Vec3(0.0, 0.0, 1.0);
            case WEST -> new Vec3(-1.0, 0.0, 0.0);
            case EAST -> new Vec3(1.0, 0.0, 0.0);
            case UP -> new Vec3(0.0, 1.0, 0.0);
            case DOWN -> new Vec3(0.0, -1.0, 0.0);
        };
    }

    /**
     * Wall probe against the current bounding box; `hasWallAt` reuses the same test on a shifted
     * box.
     */
    private boolean hasWall(Direction direction) {
        return hasWallAtBox(direction, this.getBoundingBox());
    }

    // A wall counts only if at least two of three probes along the side hit a full block.
    private boolean hasWallAtBox(Direction direction, net.minecraft.world.phys.AABB box) {
        // Only the four horizontal sides can hold a wall; UP and DOWN always report false.
        if (!isHorizontal(direction)) return false;

        // Probes sit at mid-height of the box, just 0.07 outside the chosen face.
        double sampleY = (box.minY + box.maxY) * 0.5;
        double probeDistance = 0.07;
        int validSamples = 0;

        if (direction.getAxis() == Direction.Axis.X) {
            // Example: with `box.maxX` at 10.95 facing EAST, the probe X is 11.02, so all three
            // samples fall in block column 11.
            double probeX = direction == Direction.EAST ? box.maxX + probeDistance : box.minX - probeDistance;

            // Samples near both edges (0.045 inset) and at the center of the face, so a wall must
            // span most of the body width to pass the two-of-three test.
            double[] zSamples = {
                    box.minZ + 0.045,
                    (box.minZ + box.maxZ) * 0.5,
                    box.maxZ - 0.045
            };

            for (double z : zSamples) {
                BlockPos pos = BlockPos.containing(probeX, sampleY, z);

                if (isValidClimbingSurface(pos)) {
                    validSamples++;
                }
            }
        } else {
            double probeZ = direction == Direction.SOUTH ? box.maxZ + probeDistance : box.minZ - probeDistance;

            double[] xSamples = {
                    box.minX + 0.045,
                    (box.minX + box.maxX) * 0.5,
                    box.maxX - 0.045
            };

            for (double x : xSamples) {
                BlockPos pos = BlockPos.containing(x, sampleY, probeZ);

                if (isValidClimbingSurface(pos)) {
                    validSamples++;
                }
            }
        }

        return validSamples >= 2;
    }

    /**
     * Picks the horizontal direction the mob is heading. The larger axis of its velocity wins. For
     * example, motion (0.05, 0, -0.1) gives NORTH because |z| > |x| and z < 0.
     */
    private Direction directionFromMovementOrLook() {
        Vec3 motion = this.getDeltaMovement();
        if (Math.abs(motion.x) > 0.001 || Math.abs(motion.z) > 0.001) {
            if (Math.abs(motion.x) > Math.abs(motion.z)) {
                return motion.x > 0.0 ? Direction.EAST : Direction.WEST;
            }
            return motion.z > 0.0 ? Direction.SOUTH : Direction.NORTH;
        } else {
            // When nearly still, facing is taken from yaw in 90° sectors around 0 (south), 90
            // (west), -90 (east) and ±180 (north). Example: yaw 100 gives WEST.
            float yaw = Mth.wrapDegrees(this.getYRot());
            if (yaw >= -45.0f && yaw < 45.0f) return Direction.SOUTH;
            if (yaw >= 45.0f && yaw < 135.0f) return Direction.WEST;
            if (yaw < -45.0f && yaw >= -135.0f) return Direction.EAST;
            return Direction.NORTH;
        }
    }

    /**
     * Finds which side to cling to. It tries, in order: the current face, the heading, the two
     * sides adjacent to the current face, the reverse of the heading, and then a fixed N, E, S, W
     * scan. DOWN means no wall was found.
     */
    private Direction findAttachmentFace() {
        Direction current = this.getAttachmentFacing();
        // Keeping the current face first stops the mob from flipping between two walls in a
        // corner.
        if (current != Direction.DOWN && this.hasWall(current)) return current;

        Direction preferred = this.directionFromMovementOrLook();
        if (this.hasWall(preferred)) return preferred;
        if (current != Direction.DOWN) {
            Direction left = current.getCounterClockWise();
            Direction right = current.getClockWise();
            if (this.hasWall(left)) return left;
            if (this.hasWall(right)) return right;
        }

        if (this.hasWall(preferred.getOpposite())) return preferred.getOpposite();

        for (Direction dir : HORIZONTAL_DIRECTIONS) {
            if (this.hasWall(dir)) return dir;
        }
        return Direction.DOWN;
    }

    /**
     * Always 0, so the chameleon never takes fall damage, whatever the fall distance.
     */
    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        return 0;
    }

    /**
     * Server tick logic that decides whether the mob clings to a wall this tick. It sets or clears
     * the climbing flag, the attachment face and no-gravity together. Any early exit clears the
     * lost-contact counter.
     */
    private void updateWallAttachment() {
        // Sitting always overrides climbing and clears every climbing state.
        if (this.isSitting()) {
            this.cancelClimbingWhileSitting();
            return;
        }

        // Cooldowns tick down before any check, so a cooldown of 12 blocks exactly 12 calls.
        if (this.climbDownCooldown > 0) this.climbDownCooldown--;
        if (this.attachmentLockTicks > 0) this.attachmentLockTicks--;

        // Water and lava always detach the mob and restore gravity.
        if (this.isInWater() || this.isInLava()) {
            this.wallContactLostTicks = 0;
            this.stopWallClimbing();
            return;
        }
        // Standing on a partial block such as a slab, with no full-block wall beside it, is
        // treated as a false climb and cancelled.
        if (this.isStandingOnNonFullSupport() && !this.hasAnyValidClimbingWall()) {
            this.cancelFalseClimbFromNonFullSupport();
            return;
        }

        // During the post-failure cooldown, a mob that is not already climbing may not start. This
        // stops it from grabbing the wall it was just pushed off.
        if (this.climbDownCooldown > 0 && !this.isWallClimbing() && !this.isClimbingDown()) {
            this.wallContactLostTicks = 0;
            this.stopWallClimbing();
            return;
        }
        Direction currentFace = this.getAttachmentFacing();
        Direction detectedFace = this.findAttachmentFace();
        // A new attachment needs a real horizontal collision this tick. An existing climb only
        // needs a wall still detected on some side.
        boolean canAttach = this.horizontalCollision || this.isWallClimbing() || this.isClimbingDown();
        if (this.isHorizontal(detectedFace) && canAttach) {
            // Only a fresh attachment arms the 8-tick lock; re-detecting the wall while climbing
            // leaves the lock as it is.
            if (!this.isWallClimbing()) this.attachmentLockTicks = ATTACHMENT_LOCK_TICKS;
            this.wallContactLostTicks = 0;
            this.setAttachmentFacing(detectedFace);
            this.setWallClimbing(true);
            this.setNoGravity(true);
            return;
        }

        // Keep clinging for a short grace period after losing wall contact.
        if (this.isWallClimbing() && this.isHorizontal(currentFace)) {
            // Example: the lock is 0 and contact has been lost for 6 ticks, so the count of 6
            // still passes `<= 6`. On the 7th tick without a wall, the code falls through and
            // detaches.
            this.wallContactLostTicks++;
            if (this.attachmentLockTicks > 0 || this.wallContactLostTicks <= WALL_CONTACT_GRACE_TICKS) {
                this.setAttachmentFacing(currentFace);
                this.setWallClimbing(true);
                this.setNoGravity(true);
                this.resetFallDistance();
                return;
            }
        }

        this.wallContactLostTicks = 0;
        this.stopWallClimbing();
    }

    /**
     * Full detach: clears the synced climbing flags, restores gravity, ends any wall pause, and
     * zeroes every climb counter and the descent-safety samples. Edge-descent flags and cooldowns
     * are not touched.
     */
    private void stopWallClimbing() {
        this.setWallClimbing(false);
        this.setClimbingDown(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);

        this.climbStuckTicks = 0;
        this.climbDownTicks = 0;
        this.wallSitTicks = 0;
        this.setWallSitting(false);
        this.wallContactLostTicks = 0;
        this.attachmentLockTicks = 0;
        this.resetDescentSafety();
    }

    /**
     * Per-tick driver. Climbing decisions are made only on the server and reach clients through
     * synced data. Orientation, animation counters and the dimension refresh run on both sides.
     */
    @Override
    public void tick() {
        // A false climb on partial support is cancelled before `super.tick()`, so this tick's
        // movement does not run with gravity off.
        if (!this.level().isClientSide()
                && this.isWallClimbing()
                && this.isFalseClimbFromNonFullSupport()) {
            this.cancelFalseClimbFromNonFullSupport();
        }

        this.position();
        super.tick();
        if (!this.level().isClientSide()) {
            if (this.isSitting()) {
                this.cancelClimbingWhileSitting();
            } else {
                // When the edge-descent machine handles the tick, the regular attachment, wall-sit
                // and climb-down logic is skipped entirely. This stops the two systems from
                // fighting over the same flags.
                boolean edgeHandling = this.updateEdgeDescentSystem();
                if (!edgeHandling) {
                    this.updateWallAttachment();
                    // A wall pause in progress freezes the mob, so stuck-climb detection is
                    // skipped while it sits.
                    if (!this.updateWallSitting()) this.updateClimbDownState();
                }
            }
        }
        // Runs on both sides, so the yaw snaps to face the attached wall every tick while
        // climbing.
        if (this.isWallClimbing() && this.getAttachmentFacing() != Direction.DOWN) {
            this.faceClimbingWall(this.getAttachmentFacing());
        }
        if (!this.level().isClientSide()) {
            // Camouflage turns on whenever at least one living player is within 5 blocks of the
            // box who is not in creative, not spectating and not crouching. Crouching players
            // therefore do not trigger it.
            List<Player> nearbyEntities = this.level().getEntitiesOfClass(
                    Player.class,
                    this.getBoundingBox().inflate(5.0),
                    entity -> {
                        if (!entity.isAlive()) return false;
                        if (entity instanceof Player player) {
                            if (player.isCreative() || player.isSpectator()) return false;
                            if (player.isCrouching()) return false;
                        }
                        return true;
                    }
            );
            this.setCamouflaged(!nearbyEntities.isEmpty());
        }
        this.increaseAnimTicks();
        // Stand ticks cycle through 0 to 60: once the value exceeds 59 it wraps to 0 instead of
        // incrementing.
        if (this.getStandTicks() > 59) this.setStandTicks(0);
        else this.increaseStandTicks();
        // The attack animation timer counts down on both sides; invisibility counts down only on
        // the server and reaches clients through sync.
        if (this.getAttackTicks() > 0) this.setAttackTicks(this.getAttackTicks() - 1);
        if (!this.level().isClientSide() && this.getInvisibleTicks() > 0)
            this.setInvisibleTicks(this.getInvisibleTicks() - 1);
        if (!this.level().isClientSide()) {
            // Every 100 ticks each eye gets a random value from 0 to 13. The shared animation tick
            // counter resets whenever an eye changes.
            if (--this.leftEyeTimer <= 0) {
                this.setLeftEye(this.random.nextInt(14));
                this.leftEyeTimer = 100;
                this.setAnimTicks(0);
            }
            if (--this.rightEyeTimer <= 0) {
                this.setRightEye(this.random.nextInt(14));
                this.rightEyeTimer = 100;
                this.setAnimTicks(0);
            }
        }
        if (this.level().isClientSide()) this.setupAnimationStates();
        // Called last, after the climbing flags for this tick are final.
        this.updateClimbingDimensions();
    }


    /**
     * Reporting wall climbing as climbable lets the base movement code treat the wall like a
     * ladder.
     */
    @Override
    public boolean onClimbable() {
        return this.isWallClimbing() || super.onClimbable();
    }

    /**
     * Suffocation inside blocks, bad-respawn-point explosions and flying into walls never hurt the
     * chameleon. Any successful hit from another living entity grants 100 ticks of strong
     * invisibility.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        if (damageSource.is(DamageTypes.IN_WALL)) return false;
        if (damageSource.is(DamageTypes.BAD_RESPAWN_POINT)) return false;
        if (damageSource.is(DamageTypes.FLY_INTO_WALL)) return false;
        boolean result = super.hurtServer(level, damageSource, amount);
        if (result) {
            Entity attacker = damageSource.getEntity();
            if (attacker != this && attacker instanceof LivingEntity) this.setInvisibleTicks(100);
        }
        return result;
    }

    /**
     * Only plain crickets count as breeding food. The honey cricket is handled separately in
     * `interact` for taming.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ModItems.CRICKET);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        if (this.random.nextFloat() < 0.75f && !this.isBaby())
            this.drop(new ItemStack(ModItems.CHAMELEON_SKIN, 1), false, Prediction.SERVER_ONLY);
    }

    /**
     * Synced fields let the server drive appearance, animation and climbing state on clients. The
     * owner UUID is stored as two longs because the serializers used here offer LONG rather than a
     * UUID type.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> LEFT_EYE =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RIGHT_EYE =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TICKS =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> STAND_TICKS =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> TEMPTED =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> ATTACK_TICKS =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> CAMOUFLAGED =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> INVISIBLE_TICKS =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> CLIMBING =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> CLIMBING_DOWN =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Direction> ATTACHED_FACE =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.DIRECTION);
    private static final EntityDataAccessor<Boolean> WALL_SITTING =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Long> OWNER_MOST =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SITTING =
            SynchedEntityData.defineId(ChameleonEntity.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
        builder.define(LEFT_EYE, 0);
        builder.define(RIGHT_EYE, 0);
        builder.define(TICKS, 0);
        builder.define(STAND_TICKS, 0);
        builder.define(TEMPTED, false);
        builder.define(ATTACK_TICKS, 0);
        builder.define(CAMOUFLAGED, false);
        builder.define(INVISIBLE_TICKS, 0);
        builder.define(CLIMBING, false);
        builder.define(CLIMBING_DOWN, false);
        builder.define(ATTACHED_FACE, Direction.DOWN);
        builder.define(WALL_SITTING, false);
        builder.define(TAMED, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(SITTING, false);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    public int getLeftEye() {
        return this.entityData.get(LEFT_EYE);
    }

    public void setLeftEye(int variant) {
        this.entityData.set(LEFT_EYE, variant);
    }

    public int getRightEye() {
        return this.entityData.get(RIGHT_EYE);
    }

    public void setRightEye(int variant) {
        this.entityData.set(RIGHT_EYE, variant);
    }

    public int getAnimTicks() {
        return this.entityData.get(TICKS);
    }

    public void increaseAnimTicks() {
        this.entityData.set(TICKS, this.getAnimTicks() + 1);
    }

    public void setAnimTicks(int in) {
        this.entityData.set(TICKS, in);
    }

    public int getStandTicks() {
        return this.entityData.get(STAND_TICKS);
    }

    public void increaseStandTicks() {
        this.entityData.set(STAND_TICKS, this.getStandTicks() + 1);
    }

    public void setStandTicks(int in) {
        this.entityData.set(STAND_TICKS, in);
    }

    public boolean isTempted() {
        return this.entityData.get(TEMPTED);
    }

    public void setTempted(boolean in) {
        this.entityData.set(TEMPTED, in);
    }

    public int getAttackTicks() {
        return this.entityData.get(ATTACK_TICKS);
    }

    public void setAttackTicks(int ticks) {
        this.entityData.set(ATTACK_TICKS, ticks);
    }

    /**
     * Marks a 15-tick attack animation window; the timer is decremented each tick in `tick()`.
     */
    public void startAttackAnimation() {
        this.setAttackTicks(15);
    }

    public boolean isCamouflaged() {
        return this.entityData.get(CAMOUFLAGED);
    }

    public void setCamouflaged(boolean camouflaged) {
        this.entityData.set(CAMOUFLAGED, camouflaged);
    }

    public int getInvisibleTicks() {
        return this.entityData.get(INVISIBLE_TICKS);
    }

    public void setInvisibleTicks(int ticks) {
        this.entityData.set(INVISIBLE_TICKS, ticks);
    }

    /**
     * True while the post-hit invisibility countdown is running.
     */
    public boolean isStrongInvisible() {
        return this.getInvisibleTicks() > 0;
    }

    public Direction getAttachmentFacing() {
        return this.entityData.get(ATTACHED_FACE);
    }

    /**
     * Skips the write when the face is unchanged, because the attachment logic re-asserts the same
     * value every tick.
     */
    public void setAttachmentFacing(Direction direction) {
        if (this.entityData.get(ATTACHED_FACE) == direction) return;
        this.entityData.set(ATTACHED_FACE, direction);
    }

    public boolean isWallClimbing() {
        return this.entityData.get(CLIMBING);
    }

    public void setWallClimbing(boolean in) {
        if (this.entityData.get(CLIMBING) == in) return;
        this.entityData.set(CLIMBING, in);
    }

    public boolean isClimbingDown() {
        return this.entityData.get(CLIMBING_DOWN);
    }

    public void setClimbingDown(boolean in) {
        if (this.entityData.get(CLIMBING_DOWN) == in) return;
        this.entityData.set(CLIMBING_DOWN, in);
    }

    /**
     * Uses the same yaw convention as `directionFromMovementOrLook` (SOUTH 0, WEST 90, NORTH 180,
     * EAST -90), so the body, head and yaw all point into the wall. Vertical faces keep the
     * current yaw.
     */
    public void faceClimbingWall(Direction side) {
        float yaw = switch (side) {
            case NORTH -> 180.0f;
            case SOUTH -> 0.0f;
            case WEST -> 90.0f;
            case EAST -> -90.0f;
            default -> this.getYRot();
        };
        this.setYRot(yaw);
        this.setYBodyRot(yaw);
        this.setYHeadRot(yaw);
    }

    /**
     * Checks whether the box moved 2 blocks straight up would hit anything. The upward-climb logic
     * counts this as a reason to be stuck.
     */
    private boolean isBlockedAbove() {
        return !this.level().noCollision(this, this.getBoundingBox().move(0.0, 2.0, 0.0));
    }

    /**
     * Server-side monitor for an upward climb. It counts ticks without upward progress and, when
     * stuck, flips into a timed climb-down. If the climb-down reaches the ground, it abandons the
     * wall and steps away.
     */
    private void updateClimbDownState() {
        // When not climbing, it still records the current Y, so the first climbing tick compares
        // against a fresh height.
        if (!this.isWallClimbing()) {
            this.climbStuckTicks = 0;
            this.climbDownTicks = 0;
            this.setClimbingDown(false);
            this.lastClimbY = this.getY();
            return;
        }
        // Reaching the ground while climbing down ends the attempt. It sets a 12-tick re-attach
        // cooldown, stops movement, and pushes the mob away from the wall it gave up on.
        if (this.onGround() && this.isClimbingDown()) {
            Direction face = this.getAttachmentFacing();
            if (this.isHorizontal(face)) this.climbAbortFace = face;
            this.climbDownCooldown = 12;
            this.getNavigation().stop();
            this.setDeltaMovement(0.0, 0.0, 0.0);
            this.stopWallClimbing();
            this.forceMoveAwayFromFailedWall();
            return;
        }

        // A climb-down lasts at most 100 ticks. Stuck counting is paused while it runs.
        if (this.isClimbingDown()) {
            this.climbDownTicks--;
            if (this.climbDownTicks <= 0) {
                this.setClimbingDown(false);
                this.climbDownTicks = 0;
            }
            this.lastClimbY = this.getY();
            return;
        }

        // A rise of 0.001 or less counts as no progress. A blocked ceiling counts as stuck even
        // when the mob is still rising.
        boolean noUpProgress = this.getY() <= this.lastClimbY + 0.001;
        if (this.isBlockedAbove() || noUpProgress) this.climbStuckTicks++;
        else this.climbStuckTicks = 0;

        // Stuck going up for too long: switch to climbing down.
        if (this.climbStuckTicks > 25) {
            Direction face = this.getAttachmentFacing();
            if (this.isHorizontal(face)) this.climbAbortFace = face;
            this.climbDownTicks = 100;
            this.climbStuckTicks = 0;
            this.setClimbingDown(true);
            this.getNavigation().stop();
        }

        this.lastClimbY = this.getY();
    }

    /**
     * The spawn biome picks the skin variant: savanna gives a variant from 12 to 14, and anywhere
     * else gives one from 0 to 11.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData groupData) {
        BlockPos pos = this.blockPosition();
        Holder<Biome> biome = world.getBiome(pos);
        if (biome.is(BiomeTags.IS_SAVANNA)) this.setVariant(this.random.nextIntBetweenInclusive(12, 14));
        else this.setVariant(this.random.nextIntBetweenInclusive(0, 11));
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    /**
     * The child takes either parent's variant with equal chance. If the partner is not a
     * chameleon, the child keeps the default variant.
     */
    @Override
    public Animal getBreedOffspring(ServerLevel level, AgeableMob partner) {
        ChameleonEntity child = ModEntities.CHAMELEON.create(level, EntitySpawnReason.BREEDING);
        if (child != null && partner instanceof ChameleonEntity otherParent) {
            float r = this.random.nextFloat();
            if (r < 0.5) child.setVariant(this.getVariant());
            else child.setVariant(otherParent.getVariant());
        }
        return child;
    }

    public boolean isAttacking() {
        return this.getAttackTicks() > 0;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", this.getVariant());
        view.putInt("Ticks", this.getAnimTicks());
        view.putInt("StandTicks", this.getStandTicks());
        view.putBoolean("Sitting", this.isSitting());
        view.putBoolean("WallSitting", this.isWallSitting());
        view.putBoolean("Tamed", this.isTamed());
        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setVariant(view.getIntOr("Variant", 0));
        this.setAnimTicks(view.getIntOr("Ticks", 0));
        this.setStandTicks(view.getIntOr("StandTicks", 0));
        this.setSitting(view.getBooleanOr("Sitting", false));
        this.setWallSitting(view.getBooleanOr("WallSitting", false));
        this.setTamed(view.getBooleanOr("Tamed", false));
        // The owner is restored only when both halves were saved; otherwise the synced default of
        // zero halves remains.
        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(view.getLongOr("OwnerMost", 0L), view.getLongOr("OwnerLeast", 0L)));
        }
    }

    /**
     * Spawn rule: the block below the spawn position must have a full-cube collision shape or be
     * in the leaves tag.
     */
    public static boolean canCSpawn(EntityType<ChameleonEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below()) || world.getBlockState(pos.below()).is(BlockTags.LEAVES);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        this.startAttackAnimation();
        return super.doHurtTarget(level, target);
    }

    private boolean isHorizontal(Direction direction) {
        return direction == Direction.NORTH || direction == Direction.SOUTH || direction == Direction.WEST || direction == Direction.EAST;
    }

    /**
     * Pushes the mob off the wall it abandoned. Example: with the abort face EAST, the normal is
     * (1, 0, 0), so the target is 1.2 blocks west. If that spot is clear, the mob walks there at
     * speed 0.8 and gets 0.08 of westward velocity. Otherwise it only gets a weaker 0.04 shove.
     */
    private void forceMoveAwayFromFailedWall() {
        if (!this.isHorizontal(this.climbAbortFace)) return;
        Vec3 normal = this.normalOf(this.climbAbortFace);
        double awayX = -normal.x;
        double awayZ = -normal.z;

        this.getNavigation().stop();
        this.setWallClimbing(false);
        this.setClimbingDown(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);

        double targetX = this.getX() + awayX * 1.2;
        double targetZ = this.getZ() + awayZ * 1.2;
        Vec3 offset = new Vec3(targetX - this.getX(), 0.0, targetZ - this.getZ());
        if (this.level().noCollision(this, this.getBoundingBox().move(offset))) {
            this.getMoveControl().setWantedPosition(targetX, this.getY(), targetZ, 0.8);
            this.setDeltaMovement(awayX * 0.08, this.getDeltaMovement().y, awayZ * 0.08);
        } else {
            this.setDeltaMovement(awayX * 0.04, this.getDeltaMovement().y, awayZ * 0.04);
        }
        // Turns the mob to face away from the wall, using the same yaw mapping as
        // `faceClimbingWall`.
        Direction lookDirection = this.climbAbortFace.getOpposite();
        float yaw = switch (lookDirection) {
            case NORTH -> 180.0f;
            case SOUTH -> 0.0f;
            case WEST -> 90.0f;
            case EAST -> -90.0f;
            default -> this.getYRot();
        };
        this.setYRot(yaw);
        this.setYBodyRot(this.getYRot());
        this.setYHeadRot(this.getYRot());
    }

    /**
     * Any non-empty collision shape counts here, partial blocks included. Unlike
     * `isValidClimbingSurface`, this does not require a full cube.
     */
    private boolean hasCollision(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);
        return !state.getCollisionShape(this.level(), pos).isEmpty();
    }

    /**
     * Tests for a wall on the current box shifted vertically. A negative offset checks whether the
     * wall continues below the body.
     */
    private boolean hasWallAt(Direction direction, double yOffset) {
        return hasWallAtBox(direction, this.getBoundingBox().move(0.0, yOffset, 0.0));
    }

    /**
     * Detects a drop just ahead for a mob walking on full-block ground and not climbing. Example:
     * heading EAST at x 10.5, it checks that the block under x 11.25 at the current feet level has
     * no collision.
     */
    private boolean isDangerousEdgeAhead() {
        if (this.isSitting()) return false;
        if (!this.onGround()) return false;
        if (this.isWallClimbing() || this.isClimbingDown()) return false;
        if (!this.hasFullBlockSupportBelow()) return false;
        Direction moveDir = this.directionFromMovementOrLook();
        if (!this.isHorizontal(moveDir)) return false;
        Vec3 dir = this.normalOf(moveDir);
        BlockPos ahead = BlockPos.containing(
                this.getX() + dir.x * 0.75,
                this.getY(),
                this.getZ() + dir.z * 0.75
        );
        return !this.hasCollision(ahead.below());
    }

    /**
     * Starts lowering the mob down the side of the block it is about to walk off. Without
     * full-block support, it only sets a 20-tick cooldown.
     */
    private void startEdgeDescent() {
        if (!this.hasFullBlockSupportBelow()) {
            this.edgeCooldown = 20;
            return;
        }
        Direction moveDir = this.directionFromMovementOrLook();
        if (!this.isHorizontal(moveDir)) return;
        // Once past the edge, the block it came from lies behind it, so the hugged face is
        // opposite the heading.
        Direction wallFace = moveDir.getOpposite();
        this.edgeReturnBlock = this.blockPosition().below();
        Vec3 targetPos = this.getSafeEdgeStartPosition(moveDir);
        Vec3 delta = targetPos.subtract(this.position());
        // If the start spot beside the block face is obstructed, it waits 40 ticks and freezes
        // instead of descending.
        if (!this.level().noCollision(this, this.getBoundingBox().move(delta))) {
            this.edgeCooldown = 40;
            this.getNavigation().stop();
            this.setDeltaMovement(0.0, 0.0, 0.0);
            return;
        }
        this.edgeDescentMode = true;
        this.edgeReturnUpMode = false;
        this.edgeWallFace = wallFace;
        this.edgeStartY = this.getY();
        this.resetDescentSafety();
        this.lastEdgeDescentY = this.getY();
        this.setAttachmentFacing(wallFace);
        this.setWallClimbing(true);
        this.setClimbingDown(true);
        this.setNoGravity(true);
        this.getNavigation().stop();
        // Teleports to the start spot just past the edge face, then descends with a small downward
        // velocity while gravity is off.
        this.setPos(targetPos.x, targetPos.y, targetPos.z);
        this.setDeltaMovement(0.0, -0.04, 0.0);
    }

    /**
     * Edge-descent state machine, run each server tick before normal climbing. It returns true
     * whenever it handled the tick. The descending phase hugs the wall until ground is reachable.
     * The return phase climbs back to the original top when no way down is found.
     */
    private boolean updateEdgeDescentSystem() {
        if (this.edgeCooldown > 0) this.edgeCooldown--;
        // If the block it stood on is no longer a full cube, there is nothing to climb back to, so
        // the descent is aborted.
        if (this.edgeDescentMode && this.edgeReturnBlock != null && !this.isValidClimbingSurface(this.edgeReturnBlock)) {
            this.abortInvalidEdgeDescent();
            return true;
        }
        // If the body overlaps blocks mid-descent, it is pushed up at 0.12 and 0.08 away from the
        // wall, and the machine switches to the return phase.
        if (this.edgeDescentMode && !this.level().noCollision(this, this.getBoundingBox())) {
            if (this.isHorizontal(this.edgeWallFace)) {
                Vec3 normal = this.normalOf(this.edgeWallFace);
                this.setDeltaMovement(-normal.x * 0.08, 0.12, -normal.z * 0.08);
            } else {
                this.setDeltaMovement(0.0, 0.12, 0.0);
            }
            this.edgeReturnUpMode = true;
            this.setClimbingDown(false);
            this.setWallClimbing(true);
            this.setNoGravity(true);

            return true;
        }
        // A new descent can start only while idle, off cooldown and facing a drop.
        if (!this.edgeDescentMode && this.edgeCooldown <= 0 && this.isDangerousEdgeAhead()) {
            this.startEdgeDescent();
            return true;
        }
        // Returning false lets the regular wall attachment logic run this tick.
        if (!this.edgeDescentMode) return false;
        this.getNavigation().stop();
        // A descent without a horizontal wall face cannot continue, so it ends with a 40-tick
        // cooldown.
        if (!this.isHorizontal(this.edgeWallFace)) {
            this.edgeDescentMode = false;
            this.edgeReturnUpMode = false;
            this.edgeWallFace = Direction.DOWN;
            this.edgeCooldown = 40;
            this.stopWallClimbing();
            return true;
        }
        this.setAttachmentFacing(this.edgeWallFace);
        this.setWallClimbing(true);
        this.setNoGravity(true);
        if (!this.edgeReturnUpMode) {
            this.setClimbingDown(true);
            // Six ticks without progress hand control to the stuck-resolution routine.
            if (this.isDescentStuck()) {
                this.resolveDescendingHeadStuck();
                return true;
            }
            // The 0.15 margin stops the starting tick, which is still level with the top, from
            // counting as a landing.
            boolean movedDownEnough = this.getY() < this.edgeStartY - 0.15;
            if (movedDownEnough && this.onGround()) {
                this.finishEdgeLandingOnGround();
                return true;
            }
            BlockPos ground = this.findGroundForStepDown();
            // Below the start height, any ground found is used for a step-down. If no clear spot
            // exists there, the mob turns back up at 0.05 per tick.
            if (movedDownEnough && ground != null) {
                if (this.tryStepDownOntoGround(ground)) return true;
                this.edgeReturnUpMode = true;
                this.setClimbingDown(false);
                this.setDeltaMovement(0.0, 0.05, 0.0);
                return true;
            }
            // While the wall still extends 0.65 below the body, the descent simply continues.
            if (this.hasWallAt(this.edgeWallFace, -0.65)) return true;
            if (ground != null && this.tryStepDownOntoGround(ground)) return true;
            // With no wall below and no usable ground, descending further is unsafe, so the mob
            // reverses.
            this.edgeReturnUpMode = true;
            this.setClimbingDown(false);
            this.setDeltaMovement(0.0, 0.05, 0.0);
            return true;
        }
        this.setClimbingDown(false);
        // Within 0.1 of the starting height, it tries to mantle back onto the original block. If
        // that fails and the block is still a full cube, it keeps rising; otherwise it aborts.
        if (this.getY() >= this.edgeStartY - 0.1) {
            if (this.tryStepBackOntoTop()) return true;

            if (this.edgeReturnBlock != null && this.isValidClimbingSurface(this.edgeReturnBlock)) {
                this.setWallClimbing(true);
                this.setClimbingDown(false);
                this.setNoGravity(true);
                this.setDeltaMovement(0.0, 0.05, 0.0);
                return true;
            }

            this.abortInvalidEdgeDescent();
            return true;
        }
        // Still below the starting height: the return climb continues with no changes this tick.
        return true;
    }

    /**
     * Ends the descent and lets the mob fall normally. It keeps half of its horizontal velocity
     * and any upward velocity is cut to zero. A 40-tick cooldown stops an immediate new descent at
     * the same edge.
     */
    private void abortInvalidEdgeDescent() {
        this.edgeDescentMode = false;
        this.edgeReturnUpMode = false;
        this.edgeWallFace = Direction.DOWN;
        this.edgeReturnBlock = null;
        this.edgeCooldown = 40;

        this.getNavigation().stop();
        this.setClimbingDown(false);
        this.setWallClimbing(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);

        this.wallContactLostTicks = 0;
        this.attachmentLockTicks = 0;
        this.climbStuckTicks = 0;
        this.climbDownTicks = 0;
        this.wallSitTicks = 0;
        this.setWallSitting(false);

        Vec3 movement = this.getDeltaMovement();
        this.setDeltaMovement(movement.x * 0.5, Math.min(0.0, movement.y), movement.z * 0.5);
        this.resetFallDistance();
        this.resetDescentSafety();
    }

    /**
     * Places the body just outside the support block's face in the heading direction. Example:
     * heading EAST from support x 10 with a 0.6 bounding width, half-width is 0.34, so x becomes
     * 11.34 and the box starts 0.04 clear of the face. Y is raised by 0.02.
     */
    private net.minecraft.world.phys.Vec3 getSafeEdgeStartPosition(Direction moveDir) {
        BlockPos support = this.blockPosition().below();

        double halfWidth = this.getBbWidth() * 0.5 + 0.04;

        double x = this.getX();
        double y = this.getY() + 0.02;
        double z = this.getZ();

        switch (moveDir) {
            case NORTH -> z = support.getZ() - halfWidth;
            case SOUTH -> z = support.getZ() + 1.0 + halfWidth;
            case WEST -> x = support.getX() - halfWidth;
            case EAST -> x = support.getX() + 1.0 + halfWidth;
            default -> {
            }
        }

        return new net.minecraft.world.phys.Vec3(x, y, z);
    }

    /**
     * Puts the mob back on top of the block it descended from, on the side nearest the edge it
     * went over. Example: with face WEST and block x 10, an adult's half-width of 0.18 gives x
     * 10.82.
     */
    private boolean tryStepBackOntoTop() {
        if (this.edgeReturnBlock == null) return false;

        BlockPos standBlock = this.edgeReturnBlock;

        if (!this.hasCollision(standBlock)) return false;

        Direction oldFace = this.edgeWallFace;
        if (!this.isHorizontal(oldFace)) return false;

        double normalWidth = this.isBaby() ? 0.4 : 0.6;
        double halfWidth = normalWidth * 0.3;

        double x = this.getX();
        double z = this.getZ();

        double minX = standBlock.getX() + halfWidth;
        double maxX = standBlock.getX() + 1.0 - halfWidth;
        double minZ = standBlock.getZ() + halfWidth;
        double maxZ = standBlock.getZ() + 1.0 - halfWidth;

        switch (oldFace) {
            case NORTH -> {
                z = maxZ;
                x = Mth.clamp(x, minX, maxX);
            }
            case SOUTH -> {
                z = minZ;
                x = Mth.clamp(x, minX, maxX);
            }
            case WEST -> {
                x = maxX;
                z = Mth.clamp(z, minZ, maxZ);
            }
            case EAST -> {
                x = minX;
                z = Mth.clamp(z, minZ, maxZ);
            }
            default -> {
                return false;
            }
        }

        double y = standBlock.getY() + 1.0;
        net.minecraft.world.phys.Vec3 topPos = new net.minecraft.world.phys.Vec3(x, y, z);

        Vec3 delta = topPos.subtract(this.position());

        // When the top spot is blocked, it drifts toward the wall and up by 0.04 and reports
        // failure, so the caller keeps trying on later ticks.
        if (!this.level().noCollision(this, this.getBoundingBox().move(delta))) {
            net.minecraft.world.phys.Vec3 normal = this.normalOf(oldFace);

            this.setWallClimbing(true);
            this.setClimbingDown(false);
            this.setNoGravity(true);
            this.setDeltaMovement(normal.x * 0.05, 0.04, normal.z * 0.05);

            return false;
        }

        this.edgeDescentMode = false;
        this.edgeReturnUpMode = false;
        this.edgeWallFace = Direction.DOWN;
        this.edgeReturnBlock = null;
        // A successful return sets an 80-tick cooldown, longer than the usual 40, before another
        // edge descent at this ledge.
        this.edgeCooldown = 80;

        this.getNavigation().stop();
        this.setWallClimbing(false);
        this.setClimbingDown(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);

        this.resetFallDistance();
        this.setPos(topPos.x, topPos.y, topPos.z);
        this.setDeltaMovement(0.0, 0.0, 0.0);

        this.resetDescentSafety();

        return true;
    }

    public boolean isWallSitting() {
        return this.entityData.get(WALL_SITTING);
    }

    private void setWallSitting(boolean sitting) {
        this.entityData.set(WALL_SITTING, sitting);
    }

    /**
     * Handles random pauses on a wall. It returns true while a pause runs, which makes the caller
     * skip climb-down handling. While paused, the mob is held still on the wall with gravity off.
     */
    private boolean updateWallSitting() {
        if (this.wallSitCooldown > 0) this.wallSitCooldown--;

        if (this.wallSitTicks > 0) {
            this.wallSitTicks--;
            this.getNavigation().stop();
            this.setWallClimbing(true);
            this.setClimbingDown(false);
            this.setNoGravity(true);
            this.setDeltaMovement(0.0, 0.0, 0.0);

            // The cooldown also counts down during the pause, so it is set again to 20–79 ticks
            // when the pause ends.
            if (this.wallSitTicks <= 0) {
                this.setWallSitting(false);
                this.wallSitCooldown = 20 + this.random.nextInt(60);
            } else {
                this.setWallSitting(true);
            }

            return true;
        }

        // A climbing mob not descending and not in an edge descent has a 1 in 30 chance per tick
        // to start a pause of 40 to 139 ticks.
        boolean shouldSitOnWall =
                this.wallSitCooldown <= 0
                        && this.isWallClimbing()
                        && !this.isClimbingDown()
                        && !this.edgeDescentMode
                        && this.getAttachmentFacing() != Direction.DOWN
                        && this.random.nextInt(30) == 0;

        if (shouldSitOnWall) {
            this.wallSitTicks = 40 + this.random.nextInt(100);
            this.setWallSitting(true);
            this.wallSitCooldown = 20 + this.random.nextInt(60);
            this.getNavigation().stop();
            this.setDeltaMovement(0.0, 0.0, 0.0);

            return true;
        }

        // Clears a leftover wall-sitting flag, for example one loaded from saved data, when no
        // pause is running.
        if (this.entityData.get(WALL_SITTING)) this.setWallSitting(false);

        return false;
    }

    // Scans downward below the body for a solid block, preferring the one farthest from the wall.
    private @Nullable BlockPos findGroundForStepDown() {
        // The footprint is shrunk by 0.025, and the max edges are pulled in by 0.0001, so a box
        // ending exactly on a block boundary does not include the next column.
        AABB box = this.getBoundingBox().deflate(0.025, 0.0, 0.025);

        int minX = Mth.floor(box.minX);
        int maxX = Mth.floor(box.maxX - 0.0001);

        int minZ = Mth.floor(box.minZ);
        int maxZ = Mth.floor(box.maxZ - 0.0001);

        // Scans from the layer just below the feet down to 0.55 below them, which covers at most
        // two layers.
        int highestY = Mth.floor(box.minY - 0.02);
        int lowestY = Mth.floor(box.minY - 0.55);

        Vec3 awayFromWall = Vec3.ZERO;

        if (this.isHorizontal(this.edgeWallFace)) {
            awayFromWall = this.normalOf(this.edgeWallFace).scale(-1.0);
        }

        for (int y = highestY; y >= lowestY; y--) {
            BlockPos bestPosition = null;
            double bestScore = -Double.MAX_VALUE;

            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos candidate = new BlockPos(x, y, z);

                    if (!this.hasCollision(candidate)) continue;
                    // Skips blocks whose top is more than 0.35 above the feet, since those are
                    // obstacles rather than a floor to step onto.
                    if (candidate.getY() + 1.0 > box.minY + 0.35) continue;

                    double centerX = candidate.getX() + 0.5;
                    double centerZ = candidate.getZ() + 0.5;

                    // Dot product of the block's offset with the away-from-wall vector. Example:
                    // wall face WEST gives away (1, 0, 0). At entity x 11.0, centers 10.5 and 11.5
                    // score -0.5 and 0.5, so 11.5 wins. With no wall, every score is 0 and the
                    // first block found is kept.
                    double score =
                            (centerX - this.getX()) * awayFromWall.x
                                    + (centerZ - this.getZ()) * awayFromWall.z;

                    if (bestPosition == null || score > bestScore) {
                        bestPosition = candidate;
                        bestScore = score;
                    }
                }
            }

            // The highest layer with any solid block wins, even if a lower layer would score
            // better.
            if (bestPosition != null) return bestPosition;
        }

        return null;
    }

    /**
     * Builds the box of a normally standing mob from fixed sizes (adult 0.6 wide and 0.4 tall,
     * baby 0.4 by 0.3) with the feet at y. It is used to test standing spots independently of the
     * current bounding box.
     */
    private net.minecraft.world.phys.AABB normalStandingBoxAt(double x, double y, double z) {
        double width = this.isBaby() ? 0.4 : 0.6;
        double height = this.isBaby() ? 0.3 : 0.4;
        double half = width * 0.5;

        return new net.minecraft.world.phys.AABB(
                x - half,
                y,
                z - half,
                x + half,
                y + height,
                z + half
        );
    }

    /**
     * Tries to move the mob onto the top of `standBlock` next to the wall. It searches 15 offsets:
     * five distances away from the wall, from 0.02 to 0.22, crossed with three sideways shifts of
     * 0 and ±0.04. The first collision-free standing box wins and ends the descent.
     */
    private boolean tryStepDownOntoGround(BlockPos standBlock) {
        if (!this.isHorizontal(this.edgeWallFace)) return false;
        if (!this.hasCollision(standBlock)) return false;

        Direction oldFace = this.edgeWallFace;

        double normalWidth = this.isBaby() ? 0.4 : 0.6;
        // Clamps keep the whole body over the block. Example: with adult half-width 0.32 and block
        // x 10, x stays within 10.32 to 10.68.
        double halfWidth = normalWidth * 0.5 + 0.02;

        double minX = standBlock.getX() + halfWidth;
        double maxX = standBlock.getX() + 1.0 - halfWidth;
        double minZ = standBlock.getZ() + halfWidth;
        double maxZ = standBlock.getZ() + 1.0 - halfWidth;

        double baseX = this.getX();
        double baseZ = this.getZ();

        switch (oldFace) {
            case NORTH -> {
                baseZ = minZ;
                baseX = Mth.clamp(baseX, minX, maxX);
            }
            case SOUTH -> {
                baseZ = maxZ;
                baseX = Mth.clamp(baseX, minX, maxX);
            }
            case WEST -> {
                baseX = minX;
                baseZ = Mth.clamp(baseZ, minZ, maxZ);
            }
            case EAST -> {
                baseX = maxX;
                baseZ = Mth.clamp(baseZ, minZ, maxZ);
            }
            default -> {
                return false;
            }
        }

        Vec3 wallNormal = this.normalOf(oldFace);

        double awayX = -wallNormal.x;
        double awayZ = -wallNormal.z;
        // The sideways axis is the away vector rotated 90° in the horizontal plane.
        double sideX = -awayZ;
        double sideZ = awayX;

        double y = standBlock.getY() + 1.0;

        double[] awayDistances = {0.02, 0.06, 0.10, 0.16, 0.22};
        double[] sideDistances = {0.0, 0.04, -0.04};

        for (double away : awayDistances) {
            for (double side : sideDistances) {
                double x = baseX + awayX * away + sideX * side;
                double z = baseZ + awayZ * away + sideZ * side;

                x = Mth.clamp(x, minX, maxX);
                z = Mth.clamp(z, minZ, maxZ);

                var standingBox = this.normalStandingBoxAt(x, y, z);

                if (!this.level().noCollision(this, standingBox)) continue;

                this.edgeDescentMode = false;
                this.edgeReturnUpMode = false;
                this.edgeWallFace = Direction.DOWN;
                this.edgeReturnBlock = null;
                this.edgeCooldown = 40;
                // Besides the 40-tick edge cooldown, a 12-tick climb cooldown stops the mob from
                // grabbing the wall it just left.
                this.climbDownCooldown = 12;

                this.getNavigation().stop();
                this.setPos(x, y, z);
                this.setClimbingDown(false);
                this.setAttachmentFacing(Direction.DOWN);
                this.setWallClimbing(false);
                this.setNoGravity(false);
                this.resetFallDistance();
                this.setDeltaMovement(0.0, 0.0, 0.0);
                this.resetDescentSafety();

                return true;
            }
        }

        return false;
    }

    /**
     * Called once the mob is on the ground below the start height. It steps onto the found ground
     * if possible; otherwise it switches to climbing back up.
     */
    private void finishEdgeLandingOnGround() {
        BlockPos ground = this.findGroundForStepDown();

        if (ground != null && this.tryStepDownOntoGround(ground)) return;

        this.edgeReturnUpMode = true;
        this.setClimbingDown(false);
        this.setWallClimbing(true);
        this.setNoGravity(true);
        this.setDeltaMovement(0.0, 0.05, 0.0);
    }

    /**
     * Only blocks whose collision shape is a full cube count as climbable, so slabs, stairs and
     * fences are rejected.
     */
    private boolean isValidClimbingSurface(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);
        return state.isCollisionShapeFullBlock(this.level(), pos);
    }

    /**
     * Refreshes dimensions only on the tick climbing toggles, not every tick.
     */
    private void updateClimbingDimensions() {
        boolean climbing = this.isWallClimbing();

        if (climbing == this.lastDimensionClimbingState) return;

        this.lastDimensionClimbingState = climbing;
        this.refreshDimensions();
    }

    private boolean isDescendingHeadTouchingGround() {
        if (!this.edgeDescentMode) return false;
        if (this.edgeReturnUpMode) return false;
        if (!this.isClimbingDown()) return false;
        if (!this.isHorizontal(this.edgeWallFace)) return false;
        net.minecraft.world.phys.AABB box = this.getBoundingBox();

        double inset = 0.035;
        double centerX = (box.minX + box.maxX) * 0.5;
        double centerZ = (box.minZ + box.maxZ) * 0.5;
        double minY = box.minY - 0.30;
        double maxY = box.minY + 0.025;

        net.minecraft.world.phys.AABB headProbe = switch (this.edgeWallFace) {
            case NORTH -> new net.minecraft.world.phys.AABB(
                    box.minX + inset,
                    minY,
                    centerZ,
                    box.maxX - inset,
                    maxY,
                    box.maxZ - inset
            );
            case SOUTH -> new net.minecraft.world.phys.AABB(
                    box.minX + inset,
                    minY,
                    box.minZ + inset,
                    box.maxX - inset,
                    maxY,
                    centerZ
            );
            case WEST -> new net.minecraft.world.phys.AABB(
                    centerX,
                    minY,
                    box.minZ + inset,
                    box.maxX - inset,
                    maxY,
                    box.maxZ - inset
            );
            case EAST -> new net.minecraft.world.phys.AABB(
                    box.minX + inset,
                    minY,
                    box.minZ + inset,
                    centerX,
                    maxY,
                    box.maxZ - inset
            );
            default -> box;
        };

        return !this.level().noCollision(this, headProbe);
    }

    /**
     * Samples Y once per descending tick. A drop smaller than 0.0015 counts as no progress.
     * Example: six such ticks in a row reach the limit of 6 and report stuck. The first call after
     * a reset only records a baseline.
     */
    private boolean isDescentStuck() {
        if (Double.isNaN(this.lastEdgeDescentY)) {
            this.lastEdgeDescentY = this.getY();
            this.descentNoProgressTicks = 0;
            return false;
        }

        if (this.getY() >= this.lastEdgeDescentY - 0.0015) {
            this.descentNoProgressTicks++;
        } else {
            this.descentNoProgressTicks = 0;
        }

        this.lastEdgeDescentY = this.getY();

        return this.descentNoProgressTicks >= DESCENT_STUCK_LIMIT;
    }

    /**
     * Recovers a descent that stopped moving down. It first tries a step-down onto ground. Next it
     * nudges up and away into free space and climbs back. Then it tries mantling onto the original
     * top. Failing all of these, it pushes up and away.
     */
    private void resolveDescendingHeadStuck() {
        this.headGroundContactTicks = 0;
        this.descentNoProgressTicks = 0;
        this.lastEdgeDescentY = this.getY();

        // Counters are cleared first, so the mob gets six fresh ticks before this runs again.
        BlockPos ground = this.findGroundForStepDown();

        if (ground != null && this.tryStepDownOntoGround(ground)) {
            this.resetDescentSafety();
            return;
        }

        Direction wall = this.edgeWallFace;

        if (!this.isHorizontal(wall)) {
            this.edgeReturnUpMode = true;
            this.setClimbingDown(false);
            this.setDeltaMovement(0.0, 0.08, 0.0);
            return;
        }

        Vec3 wallNormal = this.normalOf(wall);

        double awayX = -wallNormal.x;
        double awayZ = -wallNormal.z;

        double[] upwardDistances = {0.05, 0.10, 0.18, 0.28, 0.40};
        double[] awayDistances = {0.03, 0.07, 0.12, 0.18};

        // Nudge up and away from the wall into the first free spot.
        for (double up : upwardDistances) {
            for (double away : awayDistances) {
                Vec3 offset = new Vec3(
                        awayX * away,
                        up,
                        awayZ * away
                );

                net.minecraft.world.phys.AABB candidateBox =
                        this.getBoundingBox().move(offset);

                if (!this.level().noCollision(this, candidateBox)) continue;

                this.setPos(
                        this.getX() + offset.x,
                        this.getY() + offset.y,
                        this.getZ() + offset.z
                );

                this.edgeReturnUpMode = true;
                this.setAttachmentFacing(wall);
                this.setWallClimbing(true);
                this.setClimbingDown(false);
                this.setNoGravity(true);

                this.setDeltaMovement(
                        awayX * 0.025,
                        0.06,
                        awayZ * 0.025
                );

                return;
            }
        }

        if (this.tryStepBackOntoTop()) {
            this.resetDescentSafety();
            return;
        }

        this.edgeReturnUpMode = true;
        this.setWallClimbing(true);
        this.setClimbingDown(false);
        this.setNoGravity(true);
        this.setDeltaMovement(awayX * 0.04, 0.10, awayZ * 0.04);
    }

    /**
     * Clears the descent progress tracking. NaN makes the next `isDescentStuck` call take a fresh
     * baseline.
     */
    private void resetDescentSafety() {
        this.headGroundContactTicks = 0;
        this.descentNoProgressTicks = 0;
        this.lastEdgeDescentY = Double.NaN;
    }

    @Override
    public boolean isTamed() {
        return this.entityData.get(TAMED);
    }

    @Override
    public void setTamed(boolean tamed) {
        this.entityData.set(TAMED, tamed);
    }

    @Override
    public boolean isSitting() {
        return this.entityData.get(SITTING);
    }

    /**
     * Sitting down on the server also stops pathing and drops any wall or edge climbing. Standing
     * up only clears the flag.
     */
    @Override
    public void setSitting(boolean sit) {
        this.entityData.set(SITTING, sit);

        if (sit && !this.level().isClientSide()) {
            this.getNavigation().stop();
            this.cancelClimbingWhileSitting();
        }
    }

    /**
     * Builds the UUID from the two synced halves. It never returns null; an unset owner reads as
     * zero halves.
     */
    @Override
    public UUID getOwnerUuid() {
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }

    @Override
    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);
        // For the owner holding the animal transporter, it returns PASS, so the item's own use
        // handling can run.
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER))
            return InteractionResult.PASS;
        if (!this.isTamed()) {
            // Taming costs one honey cricket unless the player has instabuild, and succeeds with a
            // 35% chance. Event 7 shows hearts on success; event 6 shows a dust plume on failure.
            if (stack.is(ModItems.CRICKET_WITH_HONEY)) {
                if (!player.getAbilities().instabuild) stack.shrink(1);
                if (this.random.nextFloat() < 0.35f) {
                    this.setOwner(player.getUUID());
                    this.setTamed(true);
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
                return InteractionResult.SUCCESS;
            }
            return super.interact(player, hand, location);
        }
        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {
            // Sneaking with an empty hand puts the chameleon on the owner's head.
            if (player.isShiftKeyDown() && stack.isEmpty()) {
                if (this.isBaby()) return InteractionResult.SUCCESS;
                // The cast assumes the player object implements ChameleonHolder; if it does not,
                // Java throws ClassCastException. Only adults can ride, and only one chameleon per
                // head.
                ChameleonHolder holder = (ChameleonHolder) player;
                if (holder.cubeanimals$hasChameleonOnHead()) return InteractionResult.SUCCESS;
                // Copies the name, baby flag and variant onto the player with a 60-tick cooldown,
                // then removes this entity from the world.
                if (this.hasCustomName()) holder.cubeanimals$setChameleonName(this.getCustomName().getString());
                else holder.cubeanimals$setChameleonName(null);
                holder.cubeanimals$setBabyChameleon(this.isBaby());
                holder.cubeanimals$setChameleonVariant(this.getVariant());
                holder.cubeanimals$setChameleonOnHead(true);
                holder.cubeanimals$setChameleonCooldown(60);
                this.discard();
                return InteractionResult.SUCCESS;
            }
            // Feeding a cricket to a hurt tamed chameleon heals 2 health, shows event 10, and
            // consumes the item unless the player has instabuild. At full health, crickets fall
            // through to the default handling.
            if (stack.is(ModItems.CRICKET) && this.getHealth() < this.getMaxHealth()) {
                if (!this.level().isClientSide()) {
                    this.heal(2.0f);
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                    this.level().broadcastEntityEvent(this, (byte) 10);
                }
                return InteractionResult.SUCCESS;
            }
            InteractionResult result = super.interact(player, hand, location);
            // If the default interaction, such as breeding, used the click, the result is returned
            // at once without toggling sitting.
            if (result.consumesAction()) return result;
            // Sitting is toggled only off the wall. A click while climbing or pausing on a wall
            // still reports SUCCESS but changes nothing.
            if (!this.isWallClimbing() && !this.isClimbingDown() && !this.isWallSitting()) {
                this.setSitting(!this.isSitting());
                this.navigation.stop();
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.SUCCESS;
        }
        return super.interact(player, hand, location);
    }

    @Override
    public void handleEntityEvent(byte status) {
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 0.3;
        double baseZ = this.getZ() + forward.z;

        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = this.random.nextDouble() * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;
            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER, baseX + offsetX, baseY + offsetY, baseZ + offsetZ, (this.random.nextDouble() - 0.5) * 0.05, this.random.nextDouble() * 0.08, (this.random.nextDouble() - 0.5) * 0.05);
            }
            if (status == 7)
                this.level().addParticle(ParticleTypes.HEART, baseX + offsetX, baseY + offsetY, baseZ + offsetZ, (this.random.nextDouble() - 0.5) * 0.05, this.random.nextDouble() * 0.08, (this.random.nextDouble() - 0.5) * 0.05);
            if (status == 6)
                this.level().addParticle(ParticleTypes.DUST_PLUME, baseX + offsetX, baseY + offsetY, baseZ + offsetZ, (this.random.nextDouble() - 0.5) * 0.05, this.random.nextDouble() * 0.05, (this.random.nextDouble() - 0.5) * 0.05);
        }
        super.handleEntityEvent(status);
    }

    /**
     * Mantles onto the top of the wall block when the wall ends near the body. It scans the column
     * just beyond the wall face, from above the head down to below the feet. The first full block
     * whose top is between 0.30 below the feet and 0.25 above the head is used.
     */
    private boolean tryFinishClimbingOntoTop(Direction wallFace) {
        if (!this.isHorizontal(wallFace)) return false;
        if (this.isClimbingDown() || this.edgeDescentMode) return false;

        net.minecraft.world.phys.AABB box = this.getBoundingBox();

        double probeX = (box.minX + box.maxX) * 0.5;
        double probeZ = (box.minZ + box.maxZ) * 0.5;

        switch (wallFace) {
            case NORTH -> probeZ = box.minZ - 0.08;
            case SOUTH -> probeZ = box.maxZ + 0.08;
            case WEST -> probeX = box.minX - 0.08;
            case EAST -> probeX = box.maxX + 0.08;
            default -> {
            }
        }

        int highestY = Mth.floor(box.maxY + 0.15);
        int lowestY = Mth.floor(box.minY - 0.45);

        for (int y = highestY; y >= lowestY; y--) {
            BlockPos wallBlock = BlockPos.containing(probeX, y, probeZ);

            if (!this.isValidClimbingSurface(wallBlock)) continue;

            double topY = wallBlock.getY() + 1.0;

            if (topY < box.minY - 0.30) continue;
            if (topY > box.maxY + 0.25) continue;

            double width = this.isBaby() ? 0.4 : 0.6;
            double halfWidth = width * 0.5;
            double margin = 0.025;

            // The margin of 0.025 plus half the width keeps the standing box inside the block's
            // top face. If the block is too narrow for the body, that layer is skipped.
            double minX = wallBlock.getX() + halfWidth + margin;
            double maxX = wallBlock.getX() + 1.0 - halfWidth - margin;
            double minZ = wallBlock.getZ() + halfWidth + margin;
            double maxZ = wallBlock.getZ() + 1.0 - halfWidth - margin;

            if (minX > maxX || minZ > maxZ) continue;

            double targetX = Mth.clamp(this.getX(), minX, maxX);
            double targetZ = Mth.clamp(this.getZ(), minZ, maxZ);

            // Snaps to the edge of the top face closest to the mob. Example: with wall NORTH, the
            // block lies north, so the target Z is its south edge, `maxZ`.
            switch (wallFace) {
                case NORTH -> targetZ = maxZ;
                case SOUTH -> targetZ = minZ;
                case WEST -> targetX = maxX;
                case EAST -> targetX = minX;
                default -> {
                }
            }

            net.minecraft.world.phys.AABB standingBox =
                    this.normalStandingBoxAt(targetX, topY, targetZ);

            if (!this.level().noCollision(this, standingBox)) continue;

            this.setPos(targetX, topY, targetZ);
            this.setDeltaMovement(0.0, 0.0, 0.0);

            this.setClimbingDown(false);
            this.setWallClimbing(false);
            this.setAttachmentFacing(Direction.DOWN);
            this.setNoGravity(false);

            this.wallContactLostTicks = 0;
            this.attachmentLockTicks = 0;
            this.climbStuckTicks = 0;
            // A short 8-tick cooldown stops the mob from re-attaching to the block it just climbed
            // over.
            this.climbDownCooldown = 8;

            this.resetFallDistance();

            return true;
        }
        return false;
    }

    /**
     * Drops an upward climb whose wall is gone. It clears climbing, restores gravity and gives a
     * 0.025 push away from the former wall. Upward velocity is removed.
     */
    private void cancelInvalidUpwardClimb(Direction oldFace) {
        Vec3 wallNormal = this.normalOf(oldFace);

        double awayX = -wallNormal.x;
        double awayZ = -wallNormal.z;

        this.setClimbingDown(false);
        this.setWallClimbing(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);

        this.wallContactLostTicks = 0;
        this.attachmentLockTicks = 0;
        this.climbStuckTicks = 0;
        this.climbDownCooldown = 8;

        this.setDeltaMovement(
                awayX * 0.025,
                Math.min(0.0, this.getDeltaMovement().y),
                awayZ * 0.025
        );
    }

    /**
     * Check for an upward climb. It returns true when climbing may continue, and false once
     * climbing has ended, whether by mantling onto the top or by cancelling. Downward climbs and
     * edge descents always pass, since those are run by their own logic.
     */
    public boolean validateUpwardClimbingSurface(Direction wallFace) {
        if (!this.isWallClimbing()) return true;
        if (this.isClimbingDown()) return true;
        if (this.edgeDescentMode) return true;
        if (!this.isHorizontal(wallFace)) {
            this.cancelInvalidUpwardClimb(wallFace);
            return false;
        }
        // A wall still present on the face renews contact, resetting the grace counter.
        if (this.hasWall(wallFace)) {
            this.wallContactLostTicks = 0;
            return true;
        }
        if (this.tryFinishClimbingOntoTop(wallFace)) return false;
        this.cancelInvalidUpwardClimb(wallFace);
        return false;
    }

    /**
     * Scans three layers from the feet downward for collision shapes under the footprint whose top
     * is within 0.12 of the feet. A full block anywhere in the scan makes the result false.
     * Otherwise, example: a slab topping out exactly at the feet level makes it true.
     */
    private boolean isStandingOnNonFullSupport() {
        net.minecraft.world.phys.AABB box = this.getBoundingBox();

        int minX = Mth.floor(box.minX + 0.02);
        int maxX = Mth.floor(box.maxX - 0.02);

        int minZ = Mth.floor(box.minZ + 0.02);
        int maxZ = Mth.floor(box.maxZ - 0.02);

        int highestY = Mth.floor(box.minY + 0.01);
        int lowestY = highestY - 2;

        boolean foundNonFullSupport = false;

        for (int y = highestY; y >= lowestY; y--) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.level().getBlockState(pos);
                    VoxelShape shape = state.getCollisionShape(this.level(), pos);

                    if (shape.isEmpty()) continue;

                    net.minecraft.world.phys.AABB shapeBox =
                            shape.bounds().move(pos.getX(), pos.getY(), pos.getZ());

                    // The 0.001 tolerance stops shapes that only touch the box edge from counting
                    // as support.
                    boolean overlapsHorizontally =
                            shapeBox.maxX > box.minX + 0.001
                                    && shapeBox.minX < box.maxX - 0.001
                                    && shapeBox.maxZ > box.minZ + 0.001
                                    && shapeBox.minZ < box.maxZ - 0.001;

                    if (!overlapsHorizontally) continue;

                    double topDifference = Math.abs(shapeBox.maxY - box.minY);

                    if (topDifference > 0.12) continue;

                    if (state.isCollisionShapeFullBlock(this.level(), pos)) return false;

                    foundNonFullSupport = true;
                }
            }
        }

        return foundNonFullSupport;
    }

    /**
     * True if a full-block wall passes the probe on any of the four sides.
     */
    private boolean hasAnyValidClimbingWall() {
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            if (this.hasWallAtBox(direction, this.getBoundingBox())) return true;
        }

        return false;
    }

    /**
     * A climb is false when the mob rests on a partial block and has no full-block wall beside it.
     */
    public boolean isFalseClimbFromNonFullSupport() {
        return this.isStandingOnNonFullSupport()
                && !this.hasAnyValidClimbingWall();
    }

    /**
     * Cancels a false climb and every edge state, setting a 40-tick edge cooldown. It halves
     * horizontal velocity and removes upward velocity, so the mob settles onto the partial block.
     */
    public void cancelFalseClimbFromNonFullSupport() {
        this.edgeDescentMode = false;
        this.edgeReturnUpMode = false;
        this.edgeWallFace = Direction.DOWN;
        this.edgeReturnBlock = null;
        this.edgeCooldown = 40;

        this.setWallClimbing(false);
        this.setClimbingDown(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);
        this.resetFallDistance();

        this.wallContactLostTicks = 0;
        this.attachmentLockTicks = 0;
        this.climbStuckTicks = 0;
        this.climbDownTicks = 0;
        this.wallSitTicks = 0;
        this.setWallSitting(false);

        this.resetDescentSafety();

        Vec3 movement = this.getDeltaMovement();
        this.setDeltaMovement(
                movement.x * 0.5,
                Math.min(0.0, movement.y),
                movement.z * 0.5
        );
    }

    /**
     * True when a full-cube block lies in the layer just under the footprint with its top within
     * 0.12 of the feet. Partial blocks never count, so edge descents start only from full blocks.
     */
    private boolean hasFullBlockSupportBelow() {
        net.minecraft.world.phys.AABB box = this.getBoundingBox();

        int minX = Mth.floor(box.minX + 0.025);
        int maxX = Mth.floor(box.maxX - 0.025);

        int minZ = Mth.floor(box.minZ + 0.025);
        int maxZ = Mth.floor(box.maxZ - 0.025);

        int supportY = Mth.floor(box.minY - 0.02);

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                BlockPos pos = new BlockPos(x, supportY, z);
                BlockState state = this.level().getBlockState(pos);

                if (!state.isCollisionShapeFullBlock(this.level(), pos)) continue;

                double topY = pos.getY() + 1.0;

                if (Math.abs(topY - box.minY) <= 0.12) return true;
            }
        }

        return false;
    }

    /**
     * Wipes every climbing, edge and wall-pause state and zeroes velocity. It sets short cooldowns
     * (edge 40, climb 12, wall pause 20). It also forces a dimension refresh by marking the last
     * climbing state as false.
     */
    public void resetClimbingAfterOwnerTeleport() {
        this.getNavigation().stop();

        this.edgeDescentMode = false;
        this.edgeReturnUpMode = false;
        this.edgeWallFace = Direction.DOWN;
        this.edgeReturnBlock = null;
        this.edgeCooldown = 40;

        this.climbDownCooldown = 12;
        this.wallContactLostTicks = 0;
        this.attachmentLockTicks = 0;
        this.climbStuckTicks = 0;
        this.climbDownTicks = 0;
        this.wallSitTicks = 0;
        this.wallSitCooldown = 20;

        this.setWallSitting(false);
        this.setClimbingDown(false);
        this.setWallClimbing(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);
        this.resetFallDistance();

        this.setDeltaMovement(Vec3.ZERO);

        this.resetDescentSafety();

        this.lastDimensionClimbingState = false;
        this.refreshDimensions();
    }

    /**
     * Clears climbing for a sitting mob. Horizontal velocity is kept and only upward velocity is
     * cut. Unlike the other resets, it sets no cooldowns.
     */
    private void cancelClimbingWhileSitting() {
        this.edgeDescentMode = false;
        this.edgeReturnUpMode = false;
        this.edgeWallFace = Direction.DOWN;
        this.edgeReturnBlock = null;

        this.setWallClimbing(false);
        this.setClimbingDown(false);
        this.setAttachmentFacing(Direction.DOWN);
        this.setNoGravity(false);

        this.wallContactLostTicks = 0;
        this.attachmentLockTicks = 0;
        this.climbStuckTicks = 0;
        this.climbDownTicks = 0;
        this.wallSitTicks = 0;
        this.setWallSitting(false);
        this.resetDescentSafety();

        Vec3 movement = this.getDeltaMovement();
        this.setDeltaMovement(
                movement.x,
                Math.min(0.0, movement.y),
                movement.z
        );

        this.resetFallDistance();
    }
}
