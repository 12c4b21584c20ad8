package net.jalmero.ufauna.entity.client.Reddeer;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe animations for ReddeerModel: the walk, ear twitches, looking around and the rut calls.
 * The timed ones play once from their tick counter (50 ms a tick) and hold the end.
 */
public class ReddeerAnimations {
    /** Walk with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_REDDEER_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontLeg_L", swing(1.0F, 25, 0, 0))
            .addAnimation("BackLeg_R", swing(1.0F, 25, 0, 0))
            .addAnimation("FrontLeg_R", swing(1.0F, -25, 0, 0))
            .addAnimation("BackLeg_L", swing(1.0F, -25, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.25F, 4, 0, 0, 0.5F, 0, 0, 0, 0.75F, 4, 0, 0, 1.0F, 0, 0, 0))
            .addAnimation("Tail", swing(1.0F, 0, 0, 8))
            .build();

    /** Two quick ear twitches. */
    public static final AnimationDefinition ANIM_REDDEER_EARS = AnimationDefinition.Builder.withLength(1.0F)
            .addAnimation("Ear_L", rotation(0.0F, 0, 0, 0, 0.25F, 0, 0, 25, 0.5F, 0, 0, 0, 0.75F, 0, 0, 25, 1.0F, 0, 0, 0))
            .addAnimation("Ear_R", rotation(0.0F, 0, 0, 0, 0.25F, 0, 0, -25, 0.5F, 0, 0, 0, 0.75F, 0, 0, -25, 1.0F, 0, 0, 0))
            .build();

    /** Looking round: the head turns to one side, then the other, then back. */
    public static final AnimationDefinition ANIM_REDDEER_HEAD = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.5F, 0, 25, 0, 1.5F, 0, -25, 0, 2.0F, 0, 0, 0))
            .build();

    /** A short bellow: head up, mouth open. */
    public static final AnimationDefinition ANIM_REDDEER_CALL = AnimationDefinition.Builder.withLength(1.5F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.4F, -35, 0, 0, 1.1F, -35, 0, 0, 1.5F, 0, 0, 0))
            .addAnimation("Lips2", rotation(0.0F, 0, 0, 0, 0.4F, 20, 0, 0, 1.1F, 20, 0, 0, 1.5F, 0, 0, 0))
            .build();

    /** The long call (102 ticks): two bellows in a row. */
    public static final AnimationDefinition ANIM_REDDEER_CALL1 = AnimationDefinition.Builder.withLength(5.1F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.5F, -35, 0, 0, 2.0F, -35, 0, 0, 2.5F, 0, 0, 0,
                    3.0F, -35, 0, 0, 4.6F, -35, 0, 0, 5.1F, 0, 0, 0))
            .addAnimation("Lips2", rotation(0.0F, 0, 0, 0, 0.5F, 20, 0, 0, 2.0F, 20, 0, 0, 2.5F, 0, 0, 0,
                    3.0F, 20, 0, 0, 4.6F, 20, 0, 0, 5.1F, 0, 0, 0))
            .build();

    /** The short call (48 ticks): one bellow. */
    public static final AnimationDefinition ANIM_REDDEER_CALL2 = AnimationDefinition.Builder.withLength(2.4F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.5F, -35, 0, 0, 1.9F, -35, 0, 0, 2.4F, 0, 0, 0))
            .addAnimation("Lips2", rotation(0.0F, 0, 0, 0, 0.5F, 20, 0, 0, 1.9F, 20, 0, 0, 2.4F, 0, 0, 0))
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
