// Stand-in for Minecraft's Mirror: flips across the X or Z axis, expressed as a rotation of a facing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that turns the facing into its mirror image. */
    public Rotation getRotation(Direction d) {
        boolean flips = switch (this) {
            case NONE -> false;
            case LEFT_RIGHT -> d.getAxis() == Direction.Axis.Z;
            case FRONT_BACK -> d.getAxis() == Direction.Axis.X;
        };
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
