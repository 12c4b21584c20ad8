/*
 * Runs a small tameable mouse mob: its goals, attributes, spawn rule, synced variant, owner, tamed
 * and sitting data, saving, hardtack taming, breeding and a hay-hiding state. On the client, tick
 * only drives the idle animation; on the server it runs tickHayHide and then validateHayHideState.
 * enterHay, emergeFromHay and resetBrokenHayState share hiddenInHay, hayHidePos and
 * hideTicksRemaining, and must change all three together with the gravity, physics and visibility
 * flags. interact broadcasts entity events 7 and 6, which handleEntityEvent turns into particles.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.Ocelot;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.MinecartTNT;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.config.ModConfig;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.mouse.MouseHideInHayGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.Nullable;

/**
 * Keeps the tamed, sitting and owner state behind the two interfaces in synced entity data, so
 * clients see changes without extra packets.
 */
public class MouseEntity extends Animal implements TameableAnimal, SittableAnimal {
	/**
	 * Restarted by setupAnimationStates on the client only, once every 41 ticks.
	 */
	public final AnimationState idleAnimationState = new AnimationState();
	private int idleAnimationTimeout = 0;

	/**
	 * While true, hayHidePos is set and hideTicksRemaining counts down, and the mouse is
	 * invisible, gravity-free and without physics.
	 */
	private boolean hiddenInHay = false;
	/**
	 * Set only on the companion made in finalizeSpawn, so that companion never makes one of its
	 * own.
	 */
	private boolean doubleSpawnChild = false;
	@Nullable
	private BlockPos hayHidePos = null;
	private int hideTicksRemaining = 0;
	/**
	 * Inclusive bounds for the random hide length picked in enterHay; MIN_HIDE_TICKS is also the
	 * fallback when a save has no HideTicks.
	 */
	private static final int MIN_HIDE_TICKS = 200;
	private static final int MAX_HIDE_TICKS = 900;
	private static final double MAX_HAY_POSITION_ERROR_SQR = 1.0D;
	private static final int HAY_STATE_CHECK_INTERVAL = 10;

	public MouseEntity(EntityType<? extends Animal> entityType, Level world) {
		super(entityType, world);
	}

	@Override
	protected void registerGoals() {
		// MouseHideInHayGoal and FloatGoal share the highest priority, 0, so neither is cut off by
		// the sit, flee or follow goals below.
		this.goalSelector.addGoal(0, new MouseHideInHayGoal(this));
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new AnimalSitGoal<>(this));
		// Flees within 10 blocks, walking at 1.2 and sprinting at 1.5 times base speed.
		this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Cat.class, 10.0F, 1.2D, 1.5D));
		this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Ocelot.class, 10.0F, 1.2D, 1.5D));
		this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, TigerEntity.class, 10.0F, 1.2D, 1.5D));
		this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, SnowLeopardEntity.class, 10.0F, 1.2D, 1.5D));
		this.goalSelector.addGoal(3, new PanicGoal(this, 1.8D));
		this.goalSelector.addGoal(4, new BreedGoal(this, 1.15D));
		this.goalSelector.addGoal(5, new TemptGoal(this, 1.15D, Ingredient.of(Items.WHEAT_SEEDS, ModItems.HARDTACK), true));
		this.goalSelector.addGoal(6, new AnimalFollowOwnerGoal<>(this, 1.5D, 4.0F, 12.0F));
		this.goalSelector.addGoal(7, new FollowParentGoal(this, 1.15D));
		this.goalSelector.addGoal(8, new RandomStrollGoal(this, 1.0D));
		this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 15.0F));
		this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Six health is three hearts; zero attack damage means the mouse deals no melee damage.
		return LivingEntity.createLivingAttributes()
				.add(Attributes.MAX_HEALTH, 6.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.24D)
				.add(Attributes.ATTACK_DAMAGE, 0D)
				.add(Attributes.FOLLOW_RANGE, 24.0D)
				.add(Attributes.TEMPT_RANGE, 8.0D);
	}

	/**
	 * With the timeout at 0, it is set to 40 and the animation starts; 40 ticks of counting down
	 * follow, so it restarts every 41st tick.
	 */
	private void setupAnimationStates() {
		if (this.idleAnimationTimeout <= 0) {
			this.idleAnimationTimeout = 40;
			this.idleAnimationState.start(this.tickCount);
		} else {
			--this.idleAnimationTimeout;
		}
	}

	@Override
	public void tick() {
		// The base tick runs first so the hay logic sees this tick's movement before it pins or
		// resets the position.
		super.tick();

		if (this.level().isClientSide()) {
			this.setupAnimationStates();
			return;
		}

		// tickHayHide may end the hide, so validateHayHideState then checks only a hide that is
		// still active.
		this.tickHayHide();
		validateHayHideState();
	}

	/**
	 * Ends the hide if the hay block is gone; if the mouse is more than 2 blocks away (squared
	 * distance above 4), it ends the hide and sets the mouse back at the hide point.
	 */
	private void validateHayHideState() {
		if (!this.hiddenInHay) {
			return;
		}

		if (this.hayHidePos == null || !this.level().getBlockState(this.hayHidePos).is(Blocks.HAY_BLOCK)) {
			this.resetBrokenHayState();
			return;
		}

		// The target is computed before resetBrokenHayState because that call clears hayHidePos.
		double tx = this.hayHidePos.getX() + 0.5;
		double ty = this.hayHidePos.getY() + 0.3;
		double tz = this.hayHidePos.getZ() + 0.5;

		if (this.distanceToSqr(tx, ty, tz) > 4.0D) {
			this.resetBrokenHayState();
			this.setPos(tx, ty, tz);
		}
	}

	/**
	 * Only wheat seeds count as breeding food; hardtack is handled in interact as a taming item.
	 */
	public boolean isFood(ItemStack stack) {
		return stack.is(Items.WHEAT_SEEDS);
	}

	/**
	 * Needs a full collision block below, air in the block above pos and raw light of at least 8;
	 * a spot with light 7 fails. A good spot passes at once in plains, and elsewhere only inside a
	 * village structure piece.
	 */
	public static boolean canMSpawn(EntityType<MouseEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
		BlockPos groundPos = pos.below();
		BlockState below = world.getBlockState(groundPos);
		BlockState above = world.getBlockState(pos.above());

		boolean goodGround =
				below.isCollisionShapeFullBlock(world, groundPos) &&
				above.isAir() &&
				world.getRawBrightness(pos, 0) > 7;

		if (!goodGround) return false;

		// Allow spawning in plains anywhere
		if (world.getBiome(pos).is(Biomes.PLAINS)) {
			return true;
		}

		ServerLevel serverLevel;
		// Structure lookups need a ServerLevel, reached directly or through a world-gen level; any
		// other accessor refuses the spawn.
		if (world instanceof ServerLevel level) {
			serverLevel = level;
		} else if (world instanceof WorldGenLevel worldGenLevel) {
			serverLevel = worldGenLevel.getLevel();
		} else {
			return false;
		}

		// Allow spawning anywhere inside a village footprint
		return serverLevel.structureManager()
				.getStructureWithPieceAt(pos, StructureTags.VILLAGE)
				.isValid();
	}

	private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(MouseEntity.class, EntityDataSerializers.INT);
	/**
	 * The owner UUID is split into two synced longs, most and least significant halves, since it
	 * is stored as plain LONG entries.
	 */
	private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(MouseEntity.class, EntityDataSerializers.LONG);
	private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(MouseEntity.class, EntityDataSerializers.LONG);
	private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(MouseEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.defineId(MouseEntity.class, EntityDataSerializers.BOOLEAN);

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(VARIANT, 0);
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

	@Override
	public void setSitting(boolean sit) {
		this.entityData.set(SITTING, sit);
	}

	@Override
	public UUID getOwnerUuid() {
		// Builds a new UUID from the two synced halves on each call.
		return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
	}

	@Override
	public void setOwner(UUID uuid) {
		this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
		this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput view) {
		super.addAdditionalSaveData(view);
		view.putInt("Variant", this.getVariant());
		view.putBoolean("Tamed", this.isTamed());
		if (this.getOwnerUuid() != null) {
			view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
			view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
		}
		view.putBoolean("Sitting", this.isSitting());

		view.putBoolean("HiddenInHay", this.hiddenInHay);
		if (this.hayHidePos != null) {
			view.putInt("HideX", this.hayHidePos.getX());
			view.putInt("HideY", this.hayHidePos.getY());
			view.putInt("HideZ", this.hayHidePos.getZ());
		}
		view.putInt("HideTicks", this.hideTicksRemaining);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput view) {
		super.readAdditionalSaveData(view);
		this.setVariant(view.getIntOr("Variant", 0));
		this.setTamed(view.getBooleanOr("Tamed", false));
		// The owner is restored only when both halves are present, so a save with just one half
		// keeps the synced default.
		if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
			this.setOwner(new UUID(view.getLongOr("OwnerMost", 0),
					view.getLongOr("OwnerLeast", 0)));
		}
		this.setSitting(view.getBooleanOr("Sitting", false));

		this.hiddenInHay = view.getBooleanOr("HiddenInHay", false);
		// A loaded hidden mouse gets the same no-gravity, no-physics and invisible flags that
		// enterHay sets, so it stays inside the hay after reload.
		if (this.hiddenInHay) {
			this.hayHidePos = new BlockPos(view.getIntOr("HideX", 0), view.getIntOr("HideY", 0), view.getIntOr("HideZ", 0));
			this.hideTicksRemaining = view.getIntOr("HideTicks", MIN_HIDE_TICKS);
			this.setNoGravity(true);
			this.noPhysics = true;
			this.setInvisible(true);
		}
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
		if (!world.isClientSide()) {
			// Picks one of ten variants, 0 to 9 inclusive.
			int r = this.random.nextIntBetweenInclusive(0, 9);
			this.setVariant(r);
		}

		// Spawn a companion mouse; it is flagged so it doesn't spawn another one
		if (ModConfig.doMouseDoubleSpawn && !this.doubleSpawnChild) {
			MouseEntity mouseE = ModEntities.MOUSE.create(world.getLevel(), EntitySpawnReason.CHUNK_GENERATION);
			if (mouseE != null) {
				mouseE.doubleSpawnChild = true;
				mouseE.setPos(this.position());
				world.addFreshEntity(mouseE);
			}
		}

		return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
	}

	@Override
	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		ItemStack stack = player.getItemInHand(hand);

		// The owner holding the transporter item gets PASS on both sides, before any other check,
		// so the item's own use is not blocked.
		if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
			return InteractionResult.PASS;
		}

		// The client only reports CONSUME; all state changes below happen on the server.
		if (this.level().isClientSide()) {
			return InteractionResult.CONSUME;
		}

		// One hardtack is used per try, none in creative; a try tames with a 50% chance and sits
		// the mouse at once, with event 7 for hearts on success or event 6 for dust on failure.
		if (stack.is(ModItems.HARDTACK) && !this.isTamed()) {
			if (!player.getAbilities().instabuild) {
				stack.shrink(1);
			}

			if (this.random.nextFloat() < 0.5f) {
				this.setOwner(player.getUUID());
				this.setTamed(true);
				this.navigation.stop();
				this.setSitting(true);
				this.level().broadcastEntityEvent(this, (byte) 7);
			} else {
				this.level().broadcastEntityEvent(this, (byte) 6);
			}

			return InteractionResult.SUCCESS;
		}

		// The owner's click goes to the base handler first, for example breeding food; only if
		// that does not consume it does the click toggle sitting and drop any target.
		if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {
			InteractionResult result = super.interact(player, hand, location);
			if (result.consumesAction()) return result;

			this.setTarget(null);
			this.setSitting(!this.isSitting());
			return InteractionResult.SUCCESS;
		}

		return super.interact(player, hand, location);
	}

	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
		MouseEntity child = ModEntities.MOUSE.create(level, EntitySpawnReason.BREEDING);

		// The child takes one parent's variant at even odds; with a partner that is not a mouse,
		// it keeps the default variant.
		if (child != null && partner instanceof MouseEntity otherParent) {
			float r = this.random.nextFloat();
			if (r < 0.5) {
				child.setVariant(this.getVariant());
			} else {
				child.setVariant(otherParent.getVariant());
			}
		}

		return child;
	}

	@Override
	public void handleEntityEvent(byte status) {
		Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
		double baseX = this.getX() + forward.x;
		double baseY = this.getY() + 1.0;
		double baseZ = this.getZ() + forward.z;
		for (int i = 0; i < 10; i++) {
			double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
			double offsetY = this.random.nextDouble() * 0.4;
			double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;
			if(status == 10) {
				this.level().addParticle(ParticleTypes.HAPPY_VILLAGER, baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
						(this.random.nextDouble() - 0.5) * 0.05, this.random.nextDouble() * 0.08, (this.random.nextDouble() - 0.5) * 0.05);
			}
			if(status == 7) {
				this.level().addParticle(ParticleTypes.HEART, baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
						(this.random.nextDouble() - 0.5) * 0.05, this.random.nextDouble() * 0.08, (this.random.nextDouble() - 0.5) * 0.05);
			}
			if(status == 6) {
				this.level().addParticle(ParticleTypes.DUST_PLUME, baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
						(this.random.nextDouble() - 0.5) * 0.05, this.random.nextDouble() * 0.05, (this.random.nextDouble() - 0.5) * 0.05);
			}
		}

		// Runs for every status, so events this class does not draw still reach the base handling.
		super.handleEntityEvent(status);
	}

	/**
	 * Scans a 21 by 21 by 21 cube around the block position, up to 9261 block reads, and returns
	 * at the first TNT block. After that it looks for primed TNT or TNT minecarts in the bounding
	 * box grown by 10.
	 */
	public boolean isTntNearby() {
		int radius = 10;
		BlockPos center = this.blockPosition();

		for (BlockPos pos : BlockPos.betweenClosed(
				center.offset(-radius, -radius, -radius),
				center.offset(radius, radius, radius)
		)) {
			if (level().getBlockState(pos).is(Blocks.TNT)) {
				return true;
			}
		}

		AABB area = this.getBoundingBox().inflate(radius);
		return !this.level().getEntitiesOfClass(PrimedTnt.class, area).isEmpty()
				|| !this.level().getEntitiesOfClass(MinecartTNT.class, area).isEmpty();
	}

	public boolean isHiddenInHay() {
		return hiddenInHay;
	}

	/**
	 * Server only; centers the mouse in x and z, 0.3 above the base of the hay block, and picks a
	 * hide length of 200 to 900 ticks.
	 */
	public void enterHay(BlockPos pos) {
		if (this.level().isClientSide()) return;

		this.hiddenInHay = true;
		this.hayHidePos = pos.immutable();
		this.hideTicksRemaining = this.random.nextIntBetweenInclusive(MIN_HIDE_TICKS, MAX_HIDE_TICKS);
		double hideX = pos.getX() + 0.5;
		double hideY = pos.getY() + 0.3;
		double hideZ = pos.getZ() + 0.5;

		// The pitch is randomized between 0.9 and 1.1.
		this.level().playSound(null, hideX, hideY, hideZ,
				SoundEvents.AZALEA_HIT, SoundSource.NEUTRAL, 0.7F, 0.9F + this.random.nextFloat() * 0.2F);

		this.setPos(pos.getX() + 0.5, pos.getY() + 0.3, pos.getZ() + 0.5);
		this.setDeltaMovement(Vec3.ZERO);
		this.getNavigation().stop();
		this.setNoGravity(true);
		this.noPhysics = true;
		this.setInvisible(true);
		// Sitting is cleared so the mouse does not stay frozen by the sit flag after it emerges.
		this.setSitting(false);
	}

	public void emergeFromHay() {
		// A no-op unless hiding, so hurtServer can call it on every hit.
		if (!this.hiddenInHay) return;

		// The position is kept before it is cleared so the exit sound plays at the center of the
		// hay block.
		BlockPos previousHayPos = this.hayHidePos;
		this.hiddenInHay = false;
		this.hayHidePos = null;
		this.hideTicksRemaining = 0;
		this.setNoGravity(false);
		this.noPhysics = false;
		this.setInvisible(false);
		this.setDeltaMovement(Vec3.ZERO);

		if (previousHayPos != null) {
			this.level().playSound(null, previousHayPos.getX() + 0.5, previousHayPos.getY() + 0.5, previousHayPos.getZ() + 0.5,
					SoundEvents.AZALEA_BREAK, SoundSource.NEUTRAL, 0.7F, 0.9F + this.random.nextFloat() * 0.2F);
		}
	}

	/**
	 * Each server tick counts down before checking, so a counter at 1 reaches 0 and emerges on
	 * that tick. Until then it pins the mouse in place and reapplies the hidden flags, and it
	 * clears fall distance so the drift never builds up fall damage.
	 */
	private void tickHayHide() {
		if (!this.hiddenInHay || this.level().isClientSide()) {
			return;
		}

		if (this.hayHidePos == null || !this.level().getBlockState(this.hayHidePos).is(Blocks.HAY_BLOCK)) {
			this.resetBrokenHayState();
			return;
		}

		if (--this.hideTicksRemaining <= 0) {
			this.emergeFromHay();
			return;
		}

		double targetX = this.hayHidePos.getX() + 0.5;
		double targetY = this.hayHidePos.getY() + 0.3;
		double targetZ = this.hayHidePos.getZ() + 0.5;
		this.setPos(targetX, targetY, targetZ);
		this.setDeltaMovement(Vec3.ZERO);
		this.setNoGravity(true);
		this.noPhysics = true;
		this.setInvisible(true);
		this.getNavigation().stop();
		this.fallDistance = 0.0F;
	}

	@Override
	protected boolean isImmobile() {
		// Sitting and hiding both stop movement.
		return super.isImmobile() || this.isSitting() || this.isHiddenInHay();
	}

	@Override
	public boolean isPushable() {
		// A hidden mouse cannot be pushed.
		return !this.isHiddenInHay() && super.isPushable();
	}

	@Override
	public boolean isPickable() {
		// A hidden mouse cannot be hit or clicked.
		return !this.isHiddenInHay() && super.isPickable();
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		// A hidden mouse never despawns for distance.
		return !this.isHiddenInHay() && super.removeWhenFarAway(distanceToClosestPlayer);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
		// Any damage attempt, even one ignored below, first brings the mouse out of the hay.
		this.emergeFromHay();

		// Suffocation, bad-respawn-point blasts and wall collisions are ignored, and the call
		// returns false.
		if (damageSource.is(DamageTypes.IN_WALL)){
			return false;
		}

		if (damageSource.is(DamageTypes.BAD_RESPAWN_POINT)) {
			return false;
		}

		if (damageSource.is(DamageTypes.FLY_INTO_WALL)) {
			return false;
		}

		return super.hurtServer(level, damageSource, amount);
	}

	/**
	 * Like emergeFromHay but with no sound and an extra fall-distance reset; used when the hay
	 * block is gone or the mouse is out of place.
	 */
	private void resetBrokenHayState() {
		this.hiddenInHay = false;
		this.hayHidePos = null;
		this.hideTicksRemaining = 0;
		this.setNoGravity(false);
		this.noPhysics = false;
		this.setInvisible(false);
		this.setDeltaMovement(Vec3.ZERO);
		this.fallDistance = 0.0F;
	}

	@Nullable
	@Override
	protected SoundEvent getAmbientSound() {
		// Picks one of four sounds with 10% odds each, so r equal to 0.25 gives the third; in the
		// other 60% of calls it returns null and the mouse stays silent.
		float r = random.nextFloat();
		if (r < 0.1) {
			return ModSounds.MOUSE_SOUND1;
		} else if (r < 0.2) {
			return ModSounds.MOUSE_SOUND2;
		} else if (r < 0.3) {
			return ModSounds.MOUSE_SOUND3;
		} else if (r < 0.4) {
			return ModSounds.MOUSE_SOUND4;
		} else {
			return null;
		}
	}
}
