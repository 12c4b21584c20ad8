// Stand-in for Minecraft's AnimationChannel: keyframes for one property (position, rotation or scale) of a bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public record AnimationChannel(Target target, Keyframe... keyframes) {

    /** Adds a sampled value to a part. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public static final class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;

        private Targets() {}
    }

    /** Computes into dest the value between keyframes[from] and keyframes[to] at alpha (0..1), times scale. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static final class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, kf, from, to, scale) ->
                kf[from].target().lerp(kf[to].target(), alpha, dest).mul(scale);

        /** Catmull-Rom spline through the neighbours of the two keyframes. */
        public static final Interpolation CATMULLROM = (dest, alpha, kf, from, to, scale) -> {
            Vector3fc p0 = kf[Math.max(0, from - 1)].target();
            Vector3fc p1 = kf[from].target();
            Vector3fc p2 = kf[to].target();
            Vector3fc p3 = kf[Math.min(kf.length - 1, to + 1)].target();
            return dest.set(spline(alpha, p0.x(), p1.x(), p2.x(), p3.x()),
                    spline(alpha, p0.y(), p1.y(), p2.y(), p3.y()),
                    spline(alpha, p0.z(), p1.z(), p2.z(), p3.z())).mul(scale);
        };

        private static float spline(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2 * p1 + (p2 - p0) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t
                    + (3 * p1 - p0 - 3 * p2 + p3) * t * t * t);
        }

        private Interpolations() {}
    }
}
