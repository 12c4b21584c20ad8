// Stand-in for Minecraft's Mob: goal selectors, navigation and controls ticked in the server AI step, target, loot pickup, spawning rules.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private LivingEntity target;
    private boolean canPickUpLoot, persistenceRequired;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = createNavigation(level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {}
    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }
    public MoveControl getMoveControl() { return moveControl; }
    public LookControl getLookControl() { return lookControl; }
    public JumpControl getJumpControl() { return jumpControl; }
    public int getMaxHeadXRot() { return 40; }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    /** Mobs walk forward at the speed they are given. */
    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        setZza(speed);
    }

    // ---- AI ----
    @Override
    protected void serverAiStep() {
        // Minecraft re-evaluates both selectors only every other tick and also runs sensing and a
        // customServerAiStep hook, while this stub does neither.
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // No mob-griefing game rule is checked here, unlike Minecraft.
        if (level() instanceof ServerLevel server && canPickUpLoot() && isAlive() && !dead) {
            for (ItemEntity item : server.getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.0, 1.0))) {
                if (!item.isRemoved() && !item.getItem().isEmpty() && !item.hasPickUpDelay() && wantsToPickUp(server, item.getItem()))
                    pickUpItem(server, item);
            }
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            // The reset is fixed at 80 ticks here, whereas Minecraft takes it from an overridable
            // getAmbientSoundInterval.
            ambientSoundTime = -80;
            SoundEvent s = getAmbientSound();
            if (s != null) playSound(s, getSoundVolume(), 1.0F);
        }
    }

    protected SoundEvent getAmbientSound() { return null; }

    // ---- loot ----
    public boolean canPickUpLoot() { return canPickUpLoot; }
    public void setCanPickUpLoot(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    /**
     * This is always true here, whereas Minecraft asks canHoldItem.
     */
    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) { return true; }

    /** Takes the whole stack into the empty main hand; a hand, unlike an armour slot, has no count limit. */
    protected void pickUpItem(ServerLevel level, ItemEntity entity) {
        // Minecraft can also equip armour or swap a held item for a better one, which this stub
        // cannot.
        if (!getMainHandItem().isEmpty()) return;
        setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, entity.getItem());
        setPersistenceRequired();
        entity.discard();
    }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }

    // ---- combat ----
    /** Hits the target for the ATTACK_DAMAGE attribute. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // No knockback or enchantment effects are applied, unlike Minecraft.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hurt = target.hurtServer(level, damageSources().mobAttack(this), damage);
        if (hurt) setLastHurtMob(target);
        return hurt;
    }

    // ---- spawning ----
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        // Minecraft also randomizes follow range and handedness here, while this stub changes
        // nothing.
        return groupData;
    }
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason reason) { return true; }
    /** Whether the mob's box is free of blocks at its position. */
    public boolean checkSpawnObstruction(LevelReader level) { return level.noCollision(getBoundingBox()); }

    /** Spawners always pass; otherwise the block below must be solid (not air, not a fluid). */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        if (reason == EntitySpawnReason.SPAWNER) return true;
        // Minecraft asks whether the block below isValidSpawn instead.
        BlockState below = level.getBlockState(pos.below());
        return !below.isAir() && below.getFluidState().isEmpty();
    }

    // ---- save ----
    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putBoolean("CanPickUpLoot", canPickUpLoot);
        out.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        canPickUpLoot = in.getBooleanOr("CanPickUpLoot", canPickUpLoot);
        persistenceRequired = in.getBooleanOr("PersistenceRequired", false);
    }
}
