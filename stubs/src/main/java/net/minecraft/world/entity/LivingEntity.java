// Stand-in for Minecraft's LivingEntity: attributes, health, damage and death, effects, hands and equipment, walking/jumping/swimming, riding input.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributeSupplier;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public float xxa, yya, zza;
    public float yBodyRot, yHeadRot;
    protected boolean jumping;
    private int noJumpDelay;
    private float speed;
    public int hurtTime, deathTime;
    protected boolean dead;
    private int airSupply = 300;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    private Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
        this.yBodyRot = this.yHeadRot = getYRot();
    }

    /** Base attributes every living entity has. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT);
    }

    // ---- attributes and health ----
    /** This entity's instance of the attribute, or null when its type has no such attribute. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, attributeSupplier::createInstance);
    }
    /** The attribute's value, or the attribute's default when the type lacks it. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance inst = getAttribute(attribute);
        return inst != null ? inst.getValue() : attribute.value().getDefaultValue();
    }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0F, getMaxHealth()); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    public boolean isBaby() { return false; }
    @Override public boolean isPushable() { return isAlive() && !isSpectator() && !onClimbable(); }
    @Override public boolean isPickable() { return !isRemoved(); }

    // ---- damage and death ----
    /**
     * Takes the damage: health goes down and the attacker is remembered; at zero health the entity
     * dies (loot is dropped, it is removed 20 ticks later). False when nothing was taken.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Unlike vanilla, this stub applies no armour, resistance or post-hit invulnerability
        // window, so every positive hit lands in full, even several in one tick.
        if (isInvulnerable() || isRemoved() || isDeadOrDying() || amount <= 0.0F) return false;
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (attacker instanceof Player player) lastHurtByPlayer = player;
        if (attacker instanceof LivingEntity living) living.setLastHurtMob(this);
        hurtTime = 10;
        setHealth(getHealth() - amount);
        playSound(getHurtSound(source), getSoundVolume(), 1.0F);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        if (level() instanceof ServerLevel server) dropAllDeathLoot(server, source);
        level().broadcastEntityEvent(this, EntityEvent.DEATH);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        dropCustomDeathLoot(level, source, lastHurtByPlayer != null);
    }

    /**
     * Empty here, and the default dropAllDeathLoot calls only this, so the stub drops no loot
     * table, experience or equipment on death, unlike vanilla.
     */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean killedByPlayer) {}

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }

    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        // The safe height is fixed at 3 blocks here; vanilla reads it from the safe fall distance
        // attribute and reduces it for jump boost.
        return Math.max(0, (int) Math.ceil((fallDistance - 3.0) * damageModifier));
    }

    @Override
    protected void checkFallDamage() {
        int damage = calculateFallDamage(fallDistance, 1.0F);
        resetFallDistance();
        // Fall damage uses the generic source here, not vanilla's fall source, so anything that
        // checks the damage type will not see a fall.
        if (damage > 0 && level() instanceof ServerLevel server) hurtServer(server, damageSources().generic(), damage);
    }

    protected float getSoundVolume() { return 1.0F; }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    public boolean canBreatheUnderwater() { return false; }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { this.airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    /** The last mob that hurt this one, if it was within the last 100 ticks. */
    public LivingEntity getLastAttacker() { return lastHurtByMob != null && tickCount - lastHurtByMobTimestamp <= 100 ? lastHurtByMob : null; }
    public LivingEntity getLastHurtMob() { return lastHurtMob instanceof LivingEntity l ? l : null; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void setLastHurtMob(Entity entity) { lastHurtMob = entity; lastHurtMobTimestamp = tickCount; }

    // ---- effects ----
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()) return false;
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    /** Counts effects down; poison deals 1 damage every 25 ticks (halved per level) but never kills. */
    protected void tickEffects() {
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
            if (e.getEffect().equals(MobEffects.POISON)) {
                // Every other effect only counts down in this stub. Vanilla poison uses magic
                // damage, while this uses generic.
                int interval = Math.max(1, 25 >> e.getAmplifier());
                if (e.getDuration() % interval == 0 && getHealth() > 1.0F && level() instanceof ServerLevel server)
                    hurtServer(server, damageSources().generic(), 1.0F);
            }
            // An infinite effect (duration -1) is dropped on its first tick here, unlike vanilla,
            // where infinite effects never run out.
            if (e.getDuration() <= 1) activeEffects.remove(e.getEffect());
            else activeEffects.put(e.getEffect(), new MobEffectInstance(e.getEffect(), e.getDuration() - 1, e.getAmplifier()));
        }
    }

    // ---- hands and equipment ----
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemBySlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    /** Drops a stack from the entity as an item entity (thrown in a random direction if asked). */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        if (stack.isEmpty() || !(level() instanceof ServerLevel)) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (throwRandomly) {
            float power = random.nextFloat() * 0.5F, angle = random.nextFloat() * (float) (Math.PI * 2);
            item.setDeltaMovement(-(float) Math.sin(angle) * power, 0.2, (float) Math.cos(angle) * power);
        } else {
            float yr = getYRot() * Mth.DEG_TO_RAD;
            item.setDeltaMovement(-(float) Math.sin(yr) * 0.3, 0.1, (float) Math.cos(yr) * 0.3);
        }
        level().addFreshEntity(item);
        return item;
    }

    // ---- rotation, dimensions ----
    @Override public void setYBodyRot(float rot) { this.yBodyRot = rot; }
    @Override public void setYHeadRot(float rot) { this.yHeadRot = rot; }
    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public EntityDimensions getDimensions(Pose pose) { return getDefaultDimensions(pose); }
    protected EntityDimensions getDefaultDimensions(Pose pose) { return getType().getDimensions(); }
    @Override public float maxUpStep() { return (float) getAttributeValue(Attributes.STEP_HEIGHT); }

    // ---- movement ----
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setYya(float v) { yya = v; }
    public void setZza(float v) { zza = v; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    protected boolean isImmobile() { return isDeadOrDying(); }
    @Override protected double getDefaultGravity() { return 0.08; }

    public void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        // Always 0.42 here; vanilla adds jump boost and the block's jump factor, and gives a
        // forward push when sprinting.
        setDeltaMovement(v.x, Math.max(0.42, v.y), v.z);
    }

    /** Vines and similar blocks at the feet. */
    public boolean onClimbable() {
        BlockState s = level().getBlockState(blockPosition());
        // Only vines count in this stub; vanilla uses the climbable block tag, so ladders and
        // scaffolding do not make this true here.
        return s.is(Blocks.VINE) || s.is(Blocks.CAVE_VINES) || s.is(Blocks.CAVE_VINES_PLANT) || s.is(Blocks.TWISTING_VINES) || s.is(Blocks.WEEPING_VINES);
    }

    /** Adds the input (strafe, up, forward), turned by the yaw and scaled to the speed, to the motion. */
    protected void moveRelative(float amount, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.normalize() : input).scale(amount);
        float s = (float) Math.sin(getYRot() * Mth.DEG_TO_RAD), c = (float) Math.cos(getYRot() * Mth.DEG_TO_RAD);
        setDeltaMovement(getDeltaMovement().add(v.x * c - v.z * s, v.y, v.z * c + v.x * s));
    }

    /**
     * One tick of walking or swimming: the input (turned by the yaw) accelerates the entity (by
     * its speed on the ground, a little in the air or in water), then it moves, then gravity and
     * friction (water drag) apply.
     */
    public void travel(Vec3 input) {
        if (isInWater()) {
            moveRelative(0.02F, input);
            move(getDeltaMovement());
            Vec3 v = getDeltaMovement().scale(0.8);
            if (!isNoGravity()) v = v.add(0, -getGravity() / 16.0, 0);
            if (horizontalCollision) v = new Vec3(v.x, 0.3, v.z);
            setDeltaMovement(v);
            return;
        }
        float friction = onGround() ? 0.546F : 0.91F;
        moveRelative(onGround() ? getSpeed() * (0.21600002F / (friction * friction * friction)) : 0.02F, input);
        if (onClimbable()) {
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.x, Math.max(v.y, -0.15), v.z);
            resetFallDistance();
        }
        move(getDeltaMovement());
        Vec3 v = getDeltaMovement();
        if (horizontalCollision && onClimbable()) v = new Vec3(v.x, 0.2, v.z);
        setDeltaMovement(v.x * friction, (v.y - getGravity()) * 0.98, v.z * friction);
    }

    protected void tickRidden(Player rider, Vec3 input) {}
    protected Vec3 getRiddenInput(Player rider, Vec3 input) { return input; }

    protected void doPush(Entity entity) { entity.push(this); }
    @Override
    public void push(Entity other) {
        double dx = getX() - other.getX(), dz = getZ() - other.getZ();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        setDeltaMovement(getDeltaMovement().add(dx / d / d * 0.05, 0, dz / d / d * 0.05));
    }
    protected void pushEntities() {
        for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox(), e -> e != this && e.isPushable() && !hasPassenger(e) && !e.hasPassenger(this)))
            doPush(e);
    }

    /** Line of sight from eye to eye, blocked by any solid block in between (within 128 blocks). */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = new Vec3(getX(), getEyeY(), getZ()), to = new Vec3(other.getX(), other.getEyeY(), other.getZ());
        double dist = from.distanceTo(to);
        if (dist > 128.0) return false;
        // Checks sample points a quarter block apart against whole solid blocks, where vanilla
        // casts a ray against block collision shapes, so thin or partial blocks can give a
        // different answer.
        int steps = (int) Math.ceil(dist * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale(i / (double) steps));
            if (isSolidAt(BlockPos.containing(p.x, p.y, p.z))) return false;
        }
        return true;
    }

    /** Under water without gills the air runs out; at -20 the entity takes 2 damage and the count restarts. */
    protected void handleAirSupply(ServerLevel level) {
        boolean drowning = isUnderWater() && !canBreatheUnderwater();
        airSupply = drowning ? airSupply - 1 : Math.min(getMaxAirSupply(), airSupply + 4);
        if (airSupply <= -20) {
            airSupply = 0;
            // Drowning uses the generic source here rather than vanilla's drown source.
            hurtServer(level, damageSources().generic(), 2.0F);
        }
    }

    // ---- ticking ----
    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (isAlive() && level() instanceof ServerLevel server) {
            handleAirSupply(server);
            tickEffects();
        }
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (isDeadOrDying()) tickDeath();
    }

    @Override
    public void tick() {
        super.tick();
        if (!isRemoved()) aiStep();
        double dx = getX() - xo, dz = getZ() - zo;
        // the body turns toward where the entity faces while it moves
        if (dx * dx + dz * dz > 2.5E-7) yBodyRot += Mth.wrapDegrees(getYRot() - yBodyRot) * 0.3F;
        walkAnimation.update(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 1.0F), 0.4F);
    }

    /**
     * Per-tick living step: AI (for mobs), jumping, then travel with the current input (or the
     * rider's input when a player controls it), then pushing.
     */
    public void aiStep() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (isImmobile()) {
            jumping = false;
            xxa = zza = 0.0F;
        } else if (!level().isClientSide()) {
            serverAiStep();
        }
        if (jumping && !isImmobile()) {
            if (isInWater()) {
                setDeltaMovement(getDeltaMovement().add(0, 0.04, 0));
            } else if (onGround() && noJumpDelay == 0) {
                jumpFromGround();
                noJumpDelay = 10;
            }
        } else {
            noJumpDelay = 0;
        }
        xxa *= 0.98F;
        zza *= 0.98F;
        Vec3 input = new Vec3(xxa, yya, zza);
        if (isPassenger()) {
            // the vehicle places its passengers
        } else if (isAlive() && getControllingPassenger() instanceof Player rider) {
            Vec3 ridden = getRiddenInput(rider, new Vec3(rider.xxa, rider.yya, rider.zza));
            tickRidden(rider, ridden);
            setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
            travel(ridden);
        } else {
            travel(input);
        }
        if (!level().isClientSide()) pushEntities();
    }

    /** The server-side AI of this entity; mobs run their goals and controls here. */
    protected void serverAiStep() {}

    // ---- save ----
    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        // Unlike vanilla, active effects and attribute modifiers are not saved, so they are lost
        // on reload.
        super.addAdditionalSaveData(out);
        out.putFloat("Health", getHealth());
        out.putInt("HurtTime", hurtTime);
        out.putInt("Air", airSupply);
        NonNullList<ItemStack> items = NonNullList.withSize(EquipmentSlot.values().length, ItemStack.EMPTY);
        for (EquipmentSlot slot : EquipmentSlot.values()) items.set(slot.ordinal(), getItemBySlot(slot));
        ContainerHelper.saveAllItems(out.child("Equipment"), items);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        setHealth(in.getFloatOr("Health", getMaxHealth()));
        hurtTime = in.getIntOr("HurtTime", 0);
        airSupply = in.getIntOr("Air", getMaxAirSupply());
        in.child("Equipment").ifPresent(eq -> {
            NonNullList<ItemStack> items = NonNullList.withSize(EquipmentSlot.values().length, ItemStack.EMPTY);
            ContainerHelper.loadAllItems(eq, items);
            for (EquipmentSlot slot : EquipmentSlot.values()) setItemBySlot(slot, items.get(slot.ordinal()));
        });
    }
}
