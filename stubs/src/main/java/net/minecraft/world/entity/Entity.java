// Stand-in for Minecraft's Entity: id/UUID, position, rotation, movement with simple physics, synched data, riding, save data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder, ItemOwner {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    /** Called by a vehicle to place a passenger: (passenger, x, y, z). */
    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        /**
         * The flag is stored but nothing reads it; Minecraft exposes it through shouldDestroy and
         * shouldSave.
         */
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;

    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private EntityDimensions dimensions;
    private AABB bb;
    protected boolean onGround;
    public boolean horizontalCollision;
    public boolean noPhysics;
    public double fallDistance;
    public int tickCount;
    private RemovalReason removalReason;
    private Component customName;
    private boolean noGravity, invisible;
    protected boolean wasTouchingWater;
    protected boolean isInPowderSnow;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level != null ? level.getRandom().nextLong() : System.nanoTime());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0, 0, 0);
    }

    // ---- identity ----
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public SynchedEntityData getEntityData() { return entityData; }
    public DamageSources damageSources() { return level.damageSources(); }

    // ---- synched data ----
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}
    /** What a client does with received values; the stand-in has no client, so nothing calls it. */
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {}

    // ---- position ----
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double heightFraction) { return position.y + getBbHeight() * heightFraction; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    /**
     * Always 0.85 of the height here; Minecraft takes the eye height from the type's dimensions,
     * which some types set apart from that ratio.
     */
    public float getEyeHeight() { return dimensions.height() * 0.85F; }
    public int getBlockX() { return blockPosition.getX(); }
    public int getBlockY() { return blockPosition.getY(); }
    public int getBlockZ() { return blockPosition.getZ(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    /** The block the entity stands on (just below its feet). */
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
        this.bb = dimensions.makeBoundingBox(position);
    }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setOldPos() { xo = getX(); yo = getY(); zo = getZ(); yRotO = yRot; }
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPos();
    }
    public void teleportTo(double x, double y, double z) { snapTo(x, y, z, yRot, xRot); positionPassengers(); }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return position.distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // ---- rotation ----
    public float getYRot() { return yRot; }
    /**
     * A non-finite yaw becomes 0 here; Minecraft logs it and keeps the previous yaw.
     */
    public void setYRot(float yRot) { this.yRot = Float.isFinite(yRot) ? yRot : 0; }
    public float getXRot() { return xRot; }
    /**
     * Likewise a non-finite pitch becomes 0, where Minecraft keeps the previous pitch.
     */
    public void setXRot(float xRot) { this.xRot = Float.isFinite(xRot) ? Math.clamp(xRot % 360.0F, -90.0F, 90.0F) : 0; }
    public void setYBodyRot(float rot) {}
    public void setYHeadRot(float rot) {}
    /**
     * Returns the yaw in this stub; Minecraft's base Entity returns 0 and leaves head rotation to
     * living entities.
     */
    public float getYHeadRot() { return yRot; }
    public Vec2 getRotationVector() { return new Vec2(xRot, yRot); }

    /** Turns yaw and pitch toward the other entity's eyes, by at most the given steps. */
    public void lookAt(Entity target, float maxYStep, float maxXStep) {
        double dx = target.getX() - getX(), dz = target.getZ() - getZ();
        double dy = target.getEyeY() - getEyeY();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        float wantY = (float) (Mth.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
        float wantX = (float) -(Mth.atan2(dy, horiz) * (180F / Math.PI));
        setXRot(rotlerp(xRot, wantX, maxXStep));
        setYRot(rotlerp(yRot, wantY, maxYStep));
    }
    private static float rotlerp(float from, float to, float max) {
        float d = Mth.wrapDegrees(to - from);
        return from + Math.clamp(d, -max, max);
    }

    // ---- movement ----
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void addDeltaMovement(Vec3 v) { setDeltaMovement(deltaMovement.add(v)); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0.0; }
    public final double getGravity() { return isNoGravity() ? 0.0 : getDefaultGravity(); }
    protected void applyGravity() {
        double g = getGravity();
        if (g != 0.0) setDeltaMovement(deltaMovement.add(0, -g, 0));
    }
    public float maxUpStep() { return 0.0F; }
    public void resetFallDistance() { fallDistance = 0; }
    public boolean isPushedByFluid() { return true; }
    public boolean isPushable() { return false; }
    public boolean isPickable() { return false; }
    public void push(Entity other) {}

    /** A block that stops movement: anything that is neither air nor a fluid. */
    protected boolean isSolidAt(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Every block that is not air or fluid counts as a full cube, even grass or flowers;
        // Minecraft tests each block's collision shape instead.
        return !state.isAir() && state.getFluidState().isEmpty();
    }

    /**
     * Moves by the given offset, one axis at a time (y, then x, then z). Without noPhysics, solid
     * blocks (neither air nor fluid) stop the entity's box: falling onto one lands the entity on
     * top of it, walking into one stops that part of the move (horizontalCollision); a block one
     * high is stepped onto when maxUpStep is at least 1. Blocks the box already overlaps do not
     * stop it, so an entity moves out of a block it stands in.
     */
    public void move(Vec3 delta) {
        if (noPhysics) {
            setPos(position.add(delta));
            horizontalCollision = false;
            positionPassengers();
            return;
        }
        double x = getX(), y = getY(), z = getZ(), h = getBbHeight();
        boolean landed = false;
        horizontalCollision = false;
        double ny = y + delta.y;
        if (delta.y < 0) {
            // the highest solid block whose top lies between the old and the new feet height
            for (int by = Mth.floor(y + 1.0E-7) - 1; by >= Mth.floor(ny); by--) {
                if (by + 1 > ny && solidUnder(x, by, z)) { ny = by + 1; landed = true; break; }
            }
        } else if (delta.y > 0 && Mth.floor(ny + h) > Mth.floor(y + h - 1.0E-7) && solidUnder(x, Mth.floor(ny + h), z)) {
            ny = Math.max(y, Mth.floor(ny + h) - h - 1.0E-7);
            setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
        }
        y = ny;
        double nx = x + delta.x;
        boolean blockedX = false, blockedZ = false;
        if (delta.x != 0 && boxBlocked(nx, y, z)) {
            if (onGround && maxUpStep() >= 1.0F && !boxBlocked(nx, Math.floor(y) + 1, z)) y = Math.floor(y) + 1;
            else { nx = x; blockedX = true; }
        }
        double nz = z + delta.z;
        if (delta.z != 0 && boxBlocked(nx, y, nz)) {
            if (onGround && maxUpStep() >= 1.0F && !boxBlocked(nx, Math.floor(y) + 1, nz)) y = Math.floor(y) + 1;
            else { nz = z; blockedZ = true; }
        }
        horizontalCollision = blockedX || blockedZ;
        setPos(nx, y, nz);
        if (landed) setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
        if (horizontalCollision) setDeltaMovement(blockedX ? 0 : deltaMovement.x, deltaMovement.y, blockedZ ? 0 : deltaMovement.z);
        onGround = landed || delta.y <= 0 && y - Math.floor(y) < 1.0E-3 && solidUnder(nx, Mth.floor(y) - 1, nz);
        if (onGround) {
            if (fallDistance > 0) checkFallDamage();
        } else if (delta.y < 0) {
            fallDistance -= delta.y;
        }
        if (isInWater()) resetFallDistance();
        positionPassengers();
    }

    /** A solid block at level by under any corner of the box centred at x/z. */
    private boolean solidUnder(double x, int by, double z) {
        double r = getBbWidth() / 2.0 - 1.0E-3;
        return isSolidAt(BlockPos.containing(x - r, by, z - r)) || isSolidAt(BlockPos.containing(x + r, by, z - r))
                || isSolidAt(BlockPos.containing(x - r, by, z + r)) || isSolidAt(BlockPos.containing(x + r, by, z + r));
    }

    /**
     * Whether the box with its bottom centre at x/y/z overlaps a solid block, leaving out the blocks
     * it overlaps where it stands now: an entity inside a block can move out of it.
     */
    private boolean boxBlocked(double x, double y, double z) {
        double r = getBbWidth() / 2.0 - 1.0E-3;
        for (int by = Mth.floor(y + 1.0E-3); by <= Mth.floor(y + getBbHeight() - 1.0E-3); by++) {
            for (BlockPos p : List.of(BlockPos.containing(x - r, by, z - r), BlockPos.containing(x + r, by, z - r),
                    BlockPos.containing(x - r, by, z + r), BlockPos.containing(x + r, by, z + r))) {
                if (isSolidAt(p) && !overlapsNow(p, r)) return true;
            }
        }
        return false;
    }

    /** Whether the block lies within the box (its width less r's margin) at the entity's current position. */
    private boolean overlapsNow(BlockPos p, double r) {
        return p.getX() >= Mth.floor(getX() - r) && p.getX() <= Mth.floor(getX() + r)
                && p.getZ() >= Mth.floor(getZ() - r) && p.getZ() <= Mth.floor(getZ() + r)
                && p.getY() >= Mth.floor(getY() + 1.0E-3) && p.getY() <= Mth.floor(getY() + getBbHeight() - 1.0E-3);
    }

    /** Called on landing with the accumulated fall distance; living entities take damage. */
    protected void checkFallDamage() { resetFallDistance(); }

    // ---- fluids ----
    public boolean isInWater() { return level.getFluidState(blockPosition).is(FluidTags.WATER); }
    public boolean isUnderWater() { return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(FluidTags.WATER); }
    /**
     * Like isInWater, only the fluid in the block at the feet counts; Minecraft measures fluid
     * height over the whole bounding box.
     */
    public boolean isInLava() { return level.getFluidState(blockPosition).is(FluidTags.LAVA); }
    /**
     * Always false; Minecraft reads a synched swimming flag.
     */
    public boolean isSwimming() { return false; }
    /**
     * Always true; Minecraft returns false for types in the freeze-immune tag.
     */
    public boolean canFreeze() { return true; }
    public void setIsInPowderSnow(boolean inPowderSnow) { this.isInPowderSnow = inPowderSnow; }

    // ---- ticking ----
    public void tick() { baseTick(); }

    /**
     * Leaves out the fire, lava and portal handling that Minecraft's baseTick performs.
     */
    public void baseTick() {
        if (tickCount == 0) refreshDimensions();
        setOldPos();
        tickCount++;
        wasTouchingWater = isInWater();
        if (wasTouchingWater) resetFallDistance();
        setIsInPowderSnow(level.getBlockState(blockPosition).is(net.minecraft.world.level.block.Blocks.POWDER_SNOW));
        if (vehicle != null && (vehicle.isRemoved() || dismountsUnderwater() && vehicle.isUnderWater() && vehicle.dismountsUnderwater())) stopRiding();
    }

    // ---- dimensions ----
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    /**
     * Always STANDING, and there is no setPose; Minecraft keeps the pose in synched data.
     */
    public Pose getPose() { return Pose.STANDING; }
    public void refreshDimensions() {
        this.dimensions = getDimensions(getPose());
        this.bb = dimensions.makeBoundingBox(position);
    }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public AABB getBoundingBox() { return bb; }

    // ---- removal ----
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        ejectPassengers();
        stopRiding();
    }

    // ---- names, flags ----
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    public boolean hasCustomName() { return customName != null; }
    public Component getName() { return customName != null ? customName : getTypeName(); }
    protected Component getTypeName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * Always false; Minecraft reads a synched shift-key flag.
     */
    public boolean isShiftKeyDown() { return false; }
    public boolean isSpectator() { return false; }
    /**
     * Follows isShiftKeyDown; Minecraft checks for the CROUCHING pose.
     */
    public boolean isCrouching() { return isShiftKeyDown(); }
    /**
     * A fixed 64-block range; Minecraft scales the range with the bounding box size and a view
     * scale.
     */
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 64.0 * 64.0; }
    public boolean canSpawnSprintParticle() { return false; }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    /**
     * Plays nothing here; Minecraft plays the sound at the entity unless it is silent.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {}

    // ---- interaction and events ----
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }
    public void handleEntityEvent(byte event) {}
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    /**
     * Always false; Minecraft returns a saved invulnerable flag.
     */
    public boolean isInvulnerable() { return false; }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) { return spawnAtLocation(level, stack, 0.0F); }
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    // ---- riding ----
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.getFirst(); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public LivingEntity getControllingPassenger() { return null; }
    public boolean hasControllingPassenger() { return getControllingPassenger() != null; }
    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    protected boolean canRide(Entity vehicle) { return !isShiftKeyDown(); }
    public boolean dismountsUnderwater() { return true; }

    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        if (!force && (!canRide(vehicle) || !vehicle.canAddPassenger(this))) return false;
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle == null) return;
        Entity old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
    }
    public void ejectPassengers() { for (Entity p : getPassengers()) p.stopRiding(); }
    protected void positionPassengers() { for (Entity p : passengers) positionRider(p); }
    public final void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        // Puts the passenger's feet on top of this box, centred; Minecraft uses per-type
        // attachment points for vehicle and passenger.
        moveFunction.accept(passenger, getX(), getY() + getBbHeight(), getZ());
    }

    // ---- save / load ----
    /** Writes the entity without its type id: position, motion, rotation, UUID, name, flags, then addAdditionalSaveData. */
    public void saveWithoutId(ValueOutput out) {
        // These key names and single-value layouts differ from Minecraft's, which writes Pos,
        // Motion and Rotation as lists and the UUID as an int array.
        out.putDouble("PosX", getX());
        out.putDouble("PosY", getY());
        out.putDouble("PosZ", getZ());
        out.putDouble("MotionX", deltaMovement.x);
        out.putDouble("MotionY", deltaMovement.y);
        out.putDouble("MotionZ", deltaMovement.z);
        out.putFloat("Yaw", yRot);
        out.putFloat("Pitch", xRot);
        out.putDouble("FallDistance", fallDistance);
        out.putBoolean("OnGround", onGround);
        out.putString("UUID", uuid.toString());
        // Only the name's plain text is saved, so styling is lost and load rebuilds it with
        // Component.literal; Minecraft saves the whole component.
        if (customName != null) out.putString("CustomName", customName.getString());
        if (noGravity) out.putBoolean("NoGravity", true);
        if (invisible) out.putBoolean("Invisible", true);
        addAdditionalSaveData(out);
    }

    /** Reads what saveWithoutId wrote, then readAdditionalSaveData. */
    public void load(ValueInput in) {
        setPos(in.getDoubleOr("PosX", getX()), in.getDoubleOr("PosY", getY()), in.getDoubleOr("PosZ", getZ()));
        setDeltaMovement(in.getDoubleOr("MotionX", 0), in.getDoubleOr("MotionY", 0), in.getDoubleOr("MotionZ", 0));
        setYRot(in.getFloatOr("Yaw", 0));
        setXRot(in.getFloatOr("Pitch", 0));
        setOldPos();
        fallDistance = in.getDoubleOr("FallDistance", 0);
        onGround = in.getBooleanOr("OnGround", false);
        String id = in.getStringOr("UUID", "");
        if (!id.isEmpty()) uuid = UUID.fromString(id);
        String name = in.getStringOr("CustomName", "");
        customName = name.isEmpty() ? null : Component.literal(name);
        noGravity = in.getBooleanOr("NoGravity", false);
        invisible = in.getBooleanOr("Invisible", false);
        readAdditionalSaveData(in);
    }

    protected void addAdditionalSaveData(ValueOutput out) {}
    protected void readAdditionalSaveData(ValueInput in) {}

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + getName().getString() + " #" + id + " " + position + "]";
    }
}
