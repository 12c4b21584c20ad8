/*
 * Steers the walrus under water and leaves land movement to the vanilla MoveControl. When a
 * MOVE_TO request is pending under water, it turns yaw up to 8 degrees and pitch up to 6 degrees
 * per tick toward the target. It sets forward speed to ten times the speed attribute times the
 * modifier, and then marks the request handled.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

public class WalrusMoveControl extends MoveControl {
    private final WalrusEntity animal;

    public WalrusMoveControl(WalrusEntity animal) {
        super(animal);
        this.animal = animal;
    }

    @Override
    public void tick() {
        if (animal.isUnderWater()) {
            tickWater();
        } else {
            super.tick();
        }
    }

    private void tickLand() {
        if (this.speedModifier < 0.1f) {
            animal.setZza(0.0F);
            return;
        }

        double dx = this.getWantedX() - animal.getX();
        double dy = this.getWantedY() - animal.getY();
        double dz = this.getWantedZ() - animal.getZ();
        double distSq = dx * dx + dy * dy + dz * dz;

        if (distSq < 1.0E-6) {
            animal.setZza(0.0F);
            this.setWait();
            return;
        }

        float targetYaw = (float) (
                Math.toDegrees(Math.atan2(dz, dx)) - 90.0
        );

        float currentYaw = animal.getYRot();

        float newYaw = this.rotlerp(
                currentYaw,
                targetYaw,
                10.0f
        );

        animal.setYRot(newYaw);
        animal.setYBodyRot(newYaw);
        animal.setYHeadRot(newYaw);

        float moveSpeed = (float)(
                this.speedModifier *
                        animal.getAttributeValue(Attributes.MOVEMENT_SPEED)
        );

        animal.setSpeed(moveSpeed);
        animal.setZza(moveSpeed);
        animal.setYya(0f);

        this.setWait();
    }

    private void tickWater() {
        // Any operation other than MOVE_TO zeroes the inputs, so the walrus drifts.
        if (this.operation != Operation.MOVE_TO) {
            animal.setZza(0f);
            animal.setYya(0f);
            return;
        }

        // A speed modifier below 0.1 is treated as a request to stop.
        if (this.speedModifier < 0.1f) {
            animal.setZza(0f);
            animal.setYya(0f);
            return;
        }

        double dx = this.getWantedX() - animal.getX();
        double dy = this.getWantedY() - animal.getY();
        double dz = this.getWantedZ() - animal.getZ();

        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        double totalDist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        if (totalDist < 1.0E-6) {
            animal.setZza(0f);
            animal.setYya(0f);
            this.setWait();
            return;
        }

        // Converts the heading into game yaw, where 0 faces +Z. With dx 0 and dz 1, atan2 gives 90
        // and the result is 0.
        float targetYaw = (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float newYaw = this.rotlerp(animal.getYRot(), targetYaw, 8f);
        animal.setYRot(newYaw);
        animal.setYBodyRot(newYaw);
        animal.setYHeadRot(newYaw);

        // The factor of 10 makes water travel fast: a modifier of 1.0 with the 0.18 attribute
        // gives 1.8.
        float moveSpeed = (float)(
                this.speedModifier *
                        animal.getAttributeValue(Attributes.MOVEMENT_SPEED) *
                        10
        );
        animal.setSpeed(moveSpeed);

        // Pitch is skipped when the target is straight above or below, to avoid a degenerate
        // angle. The sign is flipped because positive pitch looks down, so a target 1 up and 1
        // across gives -45.
        if (horizontalDist > 0.0001) {
            float targetPitch = (float)-Math.toDegrees(Math.atan2(dy, horizontalDist));
            float currentPitch = animal.getXRot();
            float newPitch = this.rotlerp(currentPitch, targetPitch, 6f);
            animal.setXRot(newPitch);
        }

        animal.setZza(moveSpeed);
        // Vertical drift is left to the entity's own tick, which sets vertical velocity directly.
        animal.setYya(0f);

        // Marks the request consumed, so movement stops unless a new target is set next tick.
        this.setWait();
    }
}
