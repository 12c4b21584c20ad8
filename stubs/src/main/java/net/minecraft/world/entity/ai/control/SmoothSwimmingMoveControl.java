// Stand-in for Minecraft's SmoothSwimmingMoveControl: swims toward the wanted position, turning by limited steps.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class SmoothSwimmingMoveControl extends MoveControl {
    private final int maxTurnX, maxTurnY;
    private final float inWaterSpeedModifier, outsideWaterSpeedModifier;
    private final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.maxTurnX = maxTurnX; this.maxTurnY = maxTurnY;
        this.inWaterSpeedModifier = inWaterSpeedModifier; this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
        this.applyGravity = applyGravity;
    }

    @Override
    public void tick() {
        if (applyGravity && mob.isInWater()) {
            Vec3 v = mob.getDeltaMovement();
            mob.setDeltaMovement(v.x, v.y - 0.005, v.z);
        }
        // Minecraft also stops when navigation is done, even with a pending MOVE_TO, and this stub
        // does not check that.
        if (operation != Operation.MOVE_TO) {
            mob.setSpeed(0.0F); mob.setYya(0.0F); mob.setZza(0.0F);
            return;
        }
        operation = Operation.WAIT;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal * horizontal + dy * dy < 2.5E-7) { mob.setZza(0.0F); mob.setYya(0.0F); return; }
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.setYRot(rotlerp(mob.getYRot(), yaw, maxTurnY));
        // Minecraft turns the head with the body here too.
        mob.setYBodyRot(mob.getYRot());
        float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (mob.isInWater()) {
            speed *= inWaterSpeedModifier;
            mob.setSpeed(speed);
            if (horizontal > 1.0E-5) {
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
                mob.setXRot(rotlerp(mob.getXRot(), pitch, maxTurnX));
            }
            float xr = (float) Math.toRadians(mob.getXRot());
            mob.setZza((float) Math.cos(xr) * speed);
            mob.setYya((float) -Math.sin(xr) * speed);
        } else {
            speed *= outsideWaterSpeedModifier;
            mob.setSpeed(speed);
            mob.setZza(speed);
            mob.setYya(0.0F);
        }
    }
}
