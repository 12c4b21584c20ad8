// Stand-in for Mojang's Axis: rotations about the x, y and z axes as JOML quaternions.
package com.mojang.math;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = rad -> new Quaternionf().rotationX(rad);
    Axis YP = rad -> new Quaternionf().rotationY(rad);
    Axis ZP = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    /** Rotates the given matrix about this axis and returns it. */
    default Matrix4f rotateDegrees(Matrix4f matrix, float degrees) {
        return matrix.rotate(rotationDegrees(degrees));
    }
}
