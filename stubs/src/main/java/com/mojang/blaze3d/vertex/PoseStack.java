// Stand-in for Mojang's PoseStack: a stack of transform matrices (JOML), pushed and popped around submits.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;

public class PoseStack {
    /**
     * Only pose matrices are kept here; Mojang's PoseStack pairs each pose with a normal matrix,
     * which this stub does not track.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void pushPose() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped more often than pushed");
        stack.pop();
    }

    /** The current transform (live; copy it to keep it). */
    public Matrix4f pose() {
        return stack.peek();
    }

    public void translate(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        stack.peek().rotate(rotation);
    }

    public void mulPose(Matrix4fc matrix) {
        stack.peek().mul(matrix);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        mulPose(axis.rotationDegrees(degrees));
    }
}
