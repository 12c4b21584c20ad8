package net.jalmero.ufauna.entity.client.SnowLeopard;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe poses for SnowLeopardModel: the walk and the sitting pose.
 */
public class SnowLeopardAnimations {
    /** Walk with diagonal leg pairs and a swaying tail. */
    public static final AnimationDefinition ANIM_SNOWLEOPARD_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("frontleg", swing(1.0F, 25, 0, 0))
            .addAnimation("backleg2", swing(1.0F, 25, 0, 0))
            .addAnimation("frontleg2", swing(1.0F, -25, 0, 0))
            .addAnimation("backleg", swing(1.0F, -25, 0, 0))
            .addAnimation("tail", swing(1.0F, 0, 8, 0))
            .addAnimation("Tail3", swing(1.0F, 0, -10, 0))
            .build();

    /** Sitting: rear lowered, hind legs folded forward, tail laid on the ground. */
    public static final AnimationDefinition ANIM_SNOWLEOPARD_SITTING = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Body", rotation(0.0F, -25, 0, 0))
            .addAnimation("backleg", rotation(0.0F, -80, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, -80, 0, 0))
            .addAnimation("backleg", position(0.0F, 0, -4, 0))
            .addAnimation("backleg2", position(0.0F, 0, -4, 0))
            .addAnimation("tail", rotation(0.0F, 50, 0, 0))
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
