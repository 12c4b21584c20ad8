package net.jalmero.ufauna.entity.client.BarnOwl;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe poses for the barn owl. Every bone named here exists in both BarnOwlModel and
 * BarnOwlBabyModel, so both bake these definitions.
 */
public class BarnOwlAnimations {
    /** Waddle: the legs step in turn and the body rocks from side to side. */
    public static final AnimationDefinition ANIM_BARNOWL_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("Leg1", swing(1.0F, 25, 0, 0))
            .addAnimation("Leg2", swing(1.0F, -25, 0, 0))
            .addAnimation("BodyHead", swing(1.0F, 0, 0, 5))
            .build();

    /** Wing beat: both wings sweep out and down twice a second, legs tucked back. */
    public static final AnimationDefinition ANIM_BARNOWL_FLY = AnimationDefinition.Builder.withLength(0.5F).looping()
            .addAnimation("WingL", rotation(0.0F, 0, 0, -80, 0.25F, 0, 0, -10, 0.5F, 0, 0, -80))
            .addAnimation("WingR", rotation(0.0F, 0, 0, 80, 0.25F, 0, 0, 10, 0.5F, 0, 0, 80))
            .addAnimation("Body", rotation(0.0F, 20, 0, 0))
            .addAnimation("Head", rotation(0.0F, -20, 0, 0))
            .addAnimation("Leg1", rotation(0.0F, 60, 0, 0))
            .addAnimation("Leg2", rotation(0.0F, 60, 0, 0))
            .build();

    /** Perched: the body settles down over the legs and the tail rests. */
    public static final AnimationDefinition ANIM_BARNOWL_SIT = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("BodyHead", position(0.0F, 0, -2.5F, 0))
            .addAnimation("Tail", rotation(0.0F, -15, 0, 0))
            .build();

    /** Perched on a lectern: as the sit, with the head bent down over the book. */
    public static final AnimationDefinition ANIM_BARNOWL_SITBOOK = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("BodyHead", position(0.0F, 0, -2.5F, 0))
            .addAnimation("Tail", rotation(0.0F, -15, 0, 0))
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
