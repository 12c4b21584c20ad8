/*
 * Drives a crocodile's movement each tick, swimming while it is in water and walking otherwise.
 * tick() remembers in wasTouchingWater whether the last tick was in water; on the first dry tick
 * it clears vertical input and pitch and starts a 12-tick cooldown that blocks land jumps. Both
 * modes turn a pending MOVE_TO into WAIT before acting on it, so the crocodile keeps moving only
 * while a wanted position is set again each tick.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

public class CrocodileMoveControl extends MoveControl {

    private final CrocodileEntity crocodile;
    private boolean wasTouchingWater = false;
    private int afterWaterJumpCooldown = 0;


    public CrocodileMoveControl(CrocodileEntity crocodile) {
        super(crocodile);
        this.crocodile = crocodile;
    }

    @Override
    public void tick() {
        boolean touchingWater = crocodile.isInWater();

        if (touchingWater) {
            wasTouchingWater = true;
            tickWater();
            return;
        }

        // Runs once on the first land tick after water, so the swim-mode vertical push and tilt do
        // not carry over onto land.
        if (wasTouchingWater) {
            crocodile.setYya(0.0F);
            crocodile.setXRot(0.0F);

            // Small delay before allowing jump after leaving water
            afterWaterJumpCooldown = 12;
            wasTouchingWater = false;
        }

        if (afterWaterJumpCooldown > 0) {
            afterWaterJumpCooldown--;
        }

        tickLand();
    }

    private void tickLand() {
        crocodile.setXRot(0.0F);
        // Land speed is speedModifier times the movement attribute, with no scaling; water mode
        // multiplies the same product by 10.
        float moveSpeed = (float) (speedModifier * crocodile.getAttributeValue(Attributes.MOVEMENT_SPEED));

        // While JUMPING, forward input stays at full speed until the crocodile lands, then the
        // state drops to WAIT.
        if (operation == Operation.JUMPING) {
            crocodile.setSpeed(moveSpeed);
            crocodile.setZza(moveSpeed);

            if (crocodile.onGround()) {
                operation = Operation.WAIT;
            }
            return;
        }

        if (operation != Operation.MOVE_TO) {
            crocodile.setZza(0.0F);
            return;
        }

        operation = Operation.WAIT;

        double dx = getWantedX() - crocodile.getX();
        double dy = getWantedY() - crocodile.getY();
        double dz = getWantedZ() - crocodile.getZ();
        double horizontalDistSq = dx * dx + dz * dz;

        // A squared horizontal distance below 1e-6 (about 0.001 blocks) stops movement instead of
        // taking a yaw from a near-zero vector.
        if (horizontalDistSq < 1.0E-6) {
            crocodile.setZza(0.0F);
            return;
        }

        // atan2 measures from +X; subtracting 90 gives Minecraft yaw, where 0 faces +Z. A target
        // due +Z gives atan2(1, 0) = 90 degrees, so yaw 0.
        float targetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float newYaw = rotlerp(crocodile.getYRot(), targetYaw, 10.0F);

        crocodile.setYRot(newYaw);
        crocodile.setYBodyRot(newYaw);
        crocodile.setYHeadRot(newYaw);
        crocodile.setSpeed(moveSpeed);
        crocodile.setZza(moveSpeed);

        // The squared horizontal distance is compared with the width itself, not its square: a
        // width of 1.5 allows a jump only within about 1.22 blocks, once the cooldown is done and
        // the target is above step height.
        if (afterWaterJumpCooldown <= 0
                && crocodile.onGround()
                && dy > crocodile.maxUpStep()
                && horizontalDistSq < Math.max(1.0F, crocodile.getBbWidth())) {

            crocodile.getJumpControl().jump();
            operation = Operation.JUMPING;
        }
    }

    private void tickWater() {
        if (operation != Operation.MOVE_TO) {
            crocodile.setZza(0.0F);
            crocodile.setYya(0.0F);
            return;
        }

        operation = Operation.WAIT;

        double dx = getWantedX() - crocodile.getX();
        double dy = getWantedY() - crocodile.getY();
        double dz = getWantedZ() - crocodile.getZ();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        double totalDist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Uses 3D distance, so a target straight above or below still gets swimming input.
        if (totalDist < 1.0E-6) {
            crocodile.setZza(0.0F);
            crocodile.setYya(0.0F);
            return;
        }

        float targetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float newYaw = rotlerp(crocodile.getYRot(), targetYaw, 8.0F);

        crocodile.setYRot(newYaw);
        crocodile.setYBodyRot(newYaw);
        crocodile.setYHeadRot(newYaw);

        double speedMod = speedModifier;
        float moveSpeed = (float) (speedMod * crocodile.getAttributeValue(Attributes.MOVEMENT_SPEED) * 10);
        crocodile.setSpeed(moveSpeed);

        // Pitch is left unchanged with no horizontal offset, where it would snap to plus or minus
        // 90 degrees.
        if (horizontalDist > 1.0E-4) {
            // Negated because positive pitch looks down; a target above (dy > 0) gives a negative,
            // upward pitch.
            float targetPitch = (float) (-Math.toDegrees(Math.atan2(dy, horizontalDist)));
            float newPitch = rotlerp(crocodile.getXRot(), targetPitch, 6.0F);
            crocodile.setXRot(newPitch);
        }

        // Swim forward and rise or sink toward the target height
        boolean isBaby = crocodile.isBaby();
        crocodile.setZza(moveSpeed);
        // Outside a dead zone of 0.1 blocks, vertical input is half the forward speed toward the
        // target height; inside it, a small constant 0.05 upward input is applied.
        crocodile.setYya(dy > 0.1 ? moveSpeed * 0.5F :
                dy < -0.1 ? -moveSpeed * 0.5F :
                        0.05F);

        // For babies more than 0.2 blocks below the target, the vertical velocity is set directly
        // to 0.3, overriding the input above.
        if (isBaby && crocodile.isInWater()) {
            if (dy > 0.2) {
                crocodile.setDeltaMovement(crocodile.getDeltaMovement().x, 0.3, crocodile.getDeltaMovement().z);
            }
        }

    }
}
