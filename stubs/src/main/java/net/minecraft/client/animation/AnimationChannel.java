// Stand-in for Minecraft's AnimationChannel: keyframes for one property (position or rotation) of a bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {

    /** Adds a sampled value to a part. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public static final class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;

        private Targets() {}
    }

    /** Computes into dest the value between keyframes[from] and keyframes[to] at alpha (0..1), times scale. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    /**
     * Only LINEAR exists here; Minecraft also has CATMULLROM.
     */
    public static final class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, kf, from, to, scale) ->
                kf[from].target().lerp(kf[to].target(), alpha, dest).mul(scale);

        private Interpolations() {}
    }
}
