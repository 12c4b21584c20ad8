// Stand-in for Minecraft's ItemEntity: a dropped stack lying in the world, with a pickup delay, falling under gravity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
        setYRot(random.nextFloat() * 360.0F);
        setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { this.item = stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    @Override protected double getDefaultGravity() { return 0.04; }

    /** Falls (floats up slowly in water), slides to a stop, and vanishes when empty or after 6000 ticks. */
    @Override
    public void tick() {
        if (item.isEmpty()) { discard(); return; }
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        if (isInWater()) setDeltaMovement(getDeltaMovement().multiply(0.99, 0.99, 0.99).add(0, getDeltaMovement().y < 0.06 ? 5.0E-4 : 0, 0));
        else applyGravity();
        move(getDeltaMovement());
        double f = onGround() ? 0.6 * 0.98 : 0.98;
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x * f, v.y * 0.98, v.z * f);
        // Age always rises here; in Minecraft an age of -32768 never despawns.
        if (++age >= 6000) discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        // Only the delay and age are saved, unlike Minecraft, which saves the stack too; reloaded
        // here, the item stays empty and discards itself on its next tick.
        out.putInt("PickupDelay", pickupDelay);
        out.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        pickupDelay = in.getIntOr("PickupDelay", 0);
        age = in.getIntOr("Age", 0);
    }
}
