// Stand-in for Minecraft's AbstractArrow: flies by its motion with gravity and drag, sticks in blocks, damages the living entity it meets.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private boolean inGround;
    private int life;
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickupItemStack = getDefaultPickupItem();
    }

    /** The item a player gets back for this arrow. */
    protected abstract ItemStack getDefaultPickupItem();
    public ItemStack getPickupItem() { return pickupItemStack.copy(); }

    public boolean isInGround() { return inGround; }
    /** Motion kept per tick in water (air keeps 0.99). */
    protected float getWaterInertia() { return 0.6F; }
    @Override protected double getDefaultGravity() { return 0.05; }

    /**
     * Flies one tick: walks its path in small steps; a living entity in the way is hit
     * (onHitEntity), a solid block stops it (it sticks, in ground). Then drag and gravity apply.
     * Stuck arrows vanish after 1200 ticks.
     */
    @Override
    public void tick() {
        super.tick();
        // Stuck arrows are never picked up here, unlike Minecraft, where a player touching one can
        // take it back.
        if (inGround) {
            if (++life >= 1200) discard();
            return;
        }
        Vec3 from = position(), motion = getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.25));
        for (int i = 1; i <= steps && !isRemoved(); i++) {
            Vec3 p = from.add(motion.scale(i / (double) steps));
            if (isSolidAt(BlockPos.containing(p.x, p.y, p.z))) {
                setPos(p);
                inGround = true;
                setDeltaMovement(Vec3.ZERO);
                return;
            }
            Entity owner = getOwner();
            for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().move(p.subtract(position())).inflate(0.3),
                    e -> e.isAlive() && e != owner && e.isPickable())) {
                setPos(p);
                onHitEntity(new EntityHitResult(e, p));
                return;
            }
        }
        setPos(from.add(motion));
        double horiz = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        setYRot((float) (Mth.atan2(motion.x, motion.z) * (180.0 / Math.PI)));
        setXRot((float) (Mth.atan2(motion.y, horiz) * (180.0 / Math.PI)));
        float inertia = isInWater() ? getWaterInertia() : 0.99F;
        Vec3 v = motion.scale(inertia);
        setDeltaMovement(v.x, v.y - getGravity(), v.z);
    }

    /** Damages the entity by speed times base damage (rounded up) and, if it took it, the arrow is used up. */
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.getEntity();
        // No critical hits here, unlike Minecraft, where a critical arrow adds random bonus
        // damage.
        int damage = (int) Math.ceil(getDeltaMovement().length() * baseDamage);
        Entity owner = getOwner();
        DamageSource source = new DamageSource(DamageTypes.ARROW, this, owner != null ? owner : this);
        if (owner instanceof LivingEntity living) living.setLastHurtMob(target);
        if (level() instanceof ServerLevel server && target.hurtServer(server, source, damage)) {
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        // The life counter is not saved here, unlike Minecraft, so a reloaded stuck arrow restarts
        // its 1200 ticks.
        out.putBoolean("inGround", inGround);
        out.putDouble("damage", baseDamage);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        inGround = in.getBooleanOr("inGround", false);
        baseDamage = in.getDoubleOr("damage", 2.0);
    }
}
