package net.jalmero.ufauna.entity.client.Snail;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe poses for the snail. The adult SnailModel mesh holds Snail, Eyes, Eyes_r1 and Body, and
 * SnailBabyModel bakes that same mesh, so both models use these.
 */
public class SnailAnimations {
    /** On a wall (held): the snail turns nose up. */
    public static final AnimationDefinition ANIM_SNAIL_CLIMB = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Snail", rotation(0.0F, -90, 0, 0))
            .build();

    /** Crawl: the foot stretches and the eye stalks wave, over a slow two-second loop. */
    public static final AnimationDefinition ANIM_SNAIL_WALK = AnimationDefinition.Builder.withLength(2.0F).looping()
            .addAnimation("Body", position(0.0F, 0, 0, 0, 1.0F, 0, 0, -0.5F, 2.0F, 0, 0, 0))
            .addAnimation("Eyes", rotation(0.0F, 0, 0, 0, 0.5F, -10, 0, 0, 1.0F, 0, 0, 0, 1.5F, 10, 0, 0, 2.0F, 0, 0, 0))
            .addAnimation("Eyes_r1", swing(2.0F, 0, 0, 5))
            .build();

    /** Swings from the given angles to their opposite and back over one loop of the given length. */
    private static AnimationChannel swing(float length, float x, float y, float z) {
        return rotation(0.0F, x, y, z, length / 2, -x, -y, -z, length, x, y, z);
    }

    /** Rotation keys in groups of four: time in seconds, then x, y, z in degrees. */
    private static AnimationChannel rotation(float... keys) {
        return channel(AnimationChannel.Targets.ROTATION, keys);
    }

    /** Position keys in groups of four: time in seconds, then x, y (up), z in model pixels. */
    private static AnimationChannel position(float... keys) {
        return channel(AnimationChannel.Targets.POSITION, keys);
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
