package net.jalmero.ufauna.entity.client.Reindeer;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Walk cycles for ReindeerModel and ReindeerBabyModel. The adult's root is turned a quarter round,
 * so its legs swing about z; the calf's tree is not turned and swings about x.
 */
public class ReindeerAnimations {
    /** Adult walk with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_REINDEER_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("frontleg", swing(1.0F, 0, 0, 20))
            .addAnimation("backleg2", swing(1.0F, 0, 0, 20))
            .addAnimation("frontleg2", swing(1.0F, 0, 0, -20))
            .addAnimation("backleg", swing(1.0F, 0, 0, -20))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.25F, 0, 0, 4, 0.5F, 0, 0, 0, 0.75F, 0, 0, 4, 1.0F, 0, 0, 0))
            .build();

    /** Calf walk over the BabyReindeer tree. */
    public static final AnimationDefinition ANIM_REINDEER_WALK_BABY = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("FrontLegL", swing(0.8F, 25, 0, 0))
            .addAnimation("BackLegR", swing(0.8F, 25, 0, 0))
            .addAnimation("FrontLegR", swing(0.8F, -25, 0, 0))
            .addAnimation("BackLegL", swing(0.8F, -25, 0, 0))
            .addAnimation("Tail", swing(0.8F, 0, 0, 10))
            .build();

    /** Swings from the given angles to their opposite and back over one loop of the given length. */
    private static AnimationChannel swing(float length, float x, float y, float z) {
        return rotation(0.0F, x, y, z, length / 2, -x, -y, -z, length, x, y, z);
    }

    /** Rotation keys in groups of four: time in seconds, then x, y, z in degrees. */
    private static AnimationChannel rotation(float... keys) {
        return channel(AnimationChannel.Targets.ROTATION, keys);
    }

    private static AnimationChannel channel(AnimationChannel.Target target, float[] keys) {
        Keyframe[] frames = new Keyframe[keys.length / 4];
        for (int i = 0; i < frames.length; i++) {
            float x = keys[i * 4 + 1], y = keys[i * 4 + 2], z = keys[i * 4 + 3];
            frames[i] = new Keyframe(keys[i * 4], target == AnimationChannel.Targets.ROTATION
                    ? KeyframeAnimations.degreeVec(x, y, z) : KeyframeAnimations.posVec(x, y, z),
                    AnimationChannel.Interpolations.LINEAR);
        }
        return new AnimationChannel(target, frames);
    }
}
