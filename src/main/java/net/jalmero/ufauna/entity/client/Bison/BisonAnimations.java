package net.jalmero.ufauna.entity.client.Bison;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Walk cycles for the bison. The adult BisonModel and the BisonBabyModel name their legs alike
 * (FrontLegL/R, BackLegL/R), so each definition drives its own model's legs, head and tail.
 */
public class BisonAnimations {
    /** Adult: a slow, heavy gait with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_BISON_WALK = AnimationDefinition.Builder.withLength(1.2F).looping()
            .addAnimation("FrontLegL", swing(1.2F, 20, 0, 0))
            .addAnimation("BackLegR", swing(1.2F, 20, 0, 0))
            .addAnimation("FrontLegR", swing(1.2F, -20, 0, 0))
            .addAnimation("BackLegL", swing(1.2F, -20, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.3F, 4, 0, 0, 0.6F, 0, 0, 0, 0.9F, 4, 0, 0, 1.2F, 0, 0, 0))
            .addAnimation("Tail", swing(1.2F, 0, 0, 8))
            .build();

    /** Calf: a quicker, livelier gait. */
    public static final AnimationDefinition ANIM_BISON_BABY_WALK = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("FrontLegL", swing(0.8F, 25, 0, 0))
            .addAnimation("BackLegR", swing(0.8F, 25, 0, 0))
            .addAnimation("FrontLegR", swing(0.8F, -25, 0, 0))
            .addAnimation("BackLegL", swing(0.8F, -25, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.2F, 5, 0, 0, 0.4F, 0, 0, 0, 0.6F, 5, 0, 0, 0.8F, 0, 0, 0))
            .addAnimation("Tail", swing(0.8F, 0, 0, 12))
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
