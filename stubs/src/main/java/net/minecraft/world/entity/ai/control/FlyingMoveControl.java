// Stand-in for Minecraft's FlyingMoveControl: flies toward the wanted position in three dimensions, gravity off while moving.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (operation != Operation.MOVE_TO) {
            if (!hoversInPlace) mob.setNoGravity(false);
            mob.setYya(0.0F);
            mob.setZza(0.0F);
            return;
        }
        operation = Operation.WAIT;
        mob.setNoGravity(true);
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal * horizontal + dy * dy < 2.5E-7) { mob.setYya(0.0F); mob.setZza(0.0F); return; }
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
        mob.setYBodyRot(mob.getYRot());
        // Minecraft reads FLYING_SPEED whenever the mob is airborne and fails if it is absent,
        // while this falls back to MOVEMENT_SPEED.
        var speedAttribute = mob.onGround() || mob.getAttribute(Attributes.FLYING_SPEED) == null ? Attributes.MOVEMENT_SPEED : Attributes.FLYING_SPEED;
        float speed = (float) (speedModifier * mob.getAttributeValue(speedAttribute));
        mob.setSpeed(speed);
        if (horizontal > 1.0E-5) {
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
            mob.setXRot(rotlerp(mob.getXRot(), pitch, maxTurn));
        }
        // Minecraft keeps the forward speed from setSpeed even on a purely vertical move.
        mob.setZza(horizontal > 1.0E-5 ? speed : 0.0F);
        mob.setYya(dy > 0.0 ? speed : -speed);
    }
}
