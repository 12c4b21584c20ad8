package net.jalmero.ufauna.entity.client.BlackBear;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe poses for BlackBearModel: walk, standing up on the hind legs, eating and sitting.
 */
public class BlackBearAnimations {
    /** Four-legged walk with diagonal pairs and a slight head bob. */
    public static final AnimationDefinition ANIM_BLACK_BEAR_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("frontleg", swing(1.0F, 20, 0, 0))
            .addAnimation("backleg2", swing(1.0F, 20, 0, 0))
            .addAnimation("frontleg2", swing(1.0F, -20, 0, 0))
            .addAnimation("backleg", swing(1.0F, -20, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.25F, 4, 0, 0, 0.5F, 0, 0, 0, 0.75F, 4, 0, 0, 1.0F, 0, 0, 0))
            .build();

    /** Upright on the hind legs: the whole bear tips back, the hind legs stay under it and the head looks ahead. */
    public static final AnimationDefinition ANIM_BLACK_BEAR_STAND = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Black_Bear", rotation(0.0F, -65, 0, 0))
            .addAnimation("Black_Bear", position(0.0F, 0, 7, 0))
            .addAnimation("backleg", rotation(0.0F, 65, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, 65, 0, 0))
            .addAnimation("frontleg", rotation(0.0F, 30, 0, 0))
            .addAnimation("frontleg2", rotation(0.0F, 30, 0, 0))
            .addAnimation("Head", rotation(0.0F, 55, 0, 0))
            .build();

    /** Eating: sat back with a paw raised to the mouth and the head nibbling. */
    public static final AnimationDefinition ANIM_BLACK_BEAR_EAT = AnimationDefinition.Builder.withLength(0.5F).looping()
            .addAnimation("Black_Bear", rotation(0.0F, -30, 0, 0))
            .addAnimation("backleg", rotation(0.0F, -60, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, -60, 0, 0))
            .addAnimation("frontleg", rotation(0.0F, -20, 0, 0))
            .addAnimation("frontleg2", rotation(0.0F, 30, 0, 0))
            .addAnimation("Head", rotation(0.0F, 15, 0, 0, 0.25F, 30, 0, 0, 0.5F, 15, 0, 0))
            .build();

    /** Sitting on the haunches: body tipped back, hind legs forward, forelegs upright. */
    public static final AnimationDefinition ANIM_BLACK_BEAR_SIT = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Black_Bear", rotation(0.0F, -30, 0, 0))
            .addAnimation("Black_Bear", position(0.0F, 0, -2, 0))
            .addAnimation("backleg", rotation(0.0F, -60, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, -60, 0, 0))
            .addAnimation("frontleg", rotation(0.0F, 30, 0, 0))
            .addAnimation("frontleg2", rotation(0.0F, 30, 0, 0))
            .addAnimation("Head", rotation(0.0F, 25, 0, 0))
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
