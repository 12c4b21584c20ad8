/*
 * Moves a chameleon either by clinging to a wall or by ordinary MoveControl steering, chosen each
 * tick from the chameleon's own state. On a side face it turns gravity off, clears fall distance
 * and writes the velocity directly. Otherwise it restores gravity and defers to the superclass.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

public class WallClimbMoveControl extends MoveControl {
    private final ChameleonEntity chameleon;

    public WallClimbMoveControl(ChameleonEntity chameleon) {
        super(chameleon);
        this.chameleon = chameleon;
    }

    /**
     * Returns the unit vector along the given face's axis; the switch covers every Direction, so
     * no default is needed.
     */
    private Vec3 normalOf(Direction dir) {
        return switch (dir) {
            case NORTH -> new Vec3(0, 0, -1);
            case SOUTH -> new Vec3(0, 0,  1);
            case WEST  -> new Vec3(-1, 0, 0);
            case EAST  -> new Vec3( 1, 0, 0);
            case UP    -> new Vec3(0, 1, 0);
            case DOWN  -> new Vec3(0, -1, 0);
        };
    }

    @Override
    public void tick() {
        // A sitting chameleon gets gravity back and no movement at all, not even superclass
        // steering.
        if (chameleon.isSitting()) {
            chameleon.setNoGravity(false);
            return;
        }

        Direction attach = chameleon.getAttachmentFacing();

        // Only side faces count as walls; UP and DOWN attachments fall through to normal movement.
        if (chameleon.isWallClimbing() && attach != Direction.DOWN && attach != Direction.UP) {
            if (chameleon.isFalseClimbFromNonFullSupport()) {
                // Cancel a climb that started from a non-full supporting block.
                chameleon.cancelFalseClimbFromNonFullSupport();
                return;
            }
            // Climbing up needs a valid surface. If the check fails, the tick returns without
            // touching gravity or velocity.
            if (!chameleon.isClimbingDown() && !chameleon.validateUpwardClimbingSurface(attach)) {
                return;
            }

            chameleon.resetFallDistance();
            chameleon.setNoGravity(true);

            Vec3 n = normalOf(attach);

            // small nudge into the wall
            double nudge = 0.025D;
            double x = n.x * nudge;
            double z = n.z * nudge;

            // vertical climb speed; none while sitting on the wall
            double y;
            if (chameleon.isWallSitting()) {
                y = 0.0D;
            } else {
                y = chameleon.isClimbingDown() ? -0.04D : 0.05D;
            }
            // Velocity is replaced each tick, not added to. For an EAST attachment while climbing
            // up it becomes (0.025, 0.05, 0).
            chameleon.setDeltaMovement(x, y, z);
        } else {
            // not clinging to a wall: normal movement with gravity
            chameleon.setNoGravity(false);

            super.tick();
        }
    }
}
