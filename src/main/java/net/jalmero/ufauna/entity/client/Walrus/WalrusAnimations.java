package net.jalmero.ufauna.entity.client.Walrus;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Keyframe animations for WalrusModel. The walk follows the walk cycle; the swims loop on the swim
 * tick counter (20 ms a tick), and the two rolls play once over the 40-tick roll (50 ms a tick),
 * ending on their last pose.
 */
public class WalrusAnimations {
    /** On land: the body humps forward on both fore flippers at once, rear end following. */
    public static final AnimationDefinition ANIM_WALRUS_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontFin1", swing(1.0F, 25, 0, 0))
            .addAnimation("FrontFin2", swing(1.0F, 25, 0, 0))
            .addAnimation("Body", position(0.0F, 0, 0, 0, 0.5F, 0, 1, 0, 1.0F, 0, 0, 0))
            .addAnimation("Ass2", swing(1.0F, -8, 0, 0))
            .addAnimation("Tail", swing(1.0F, 10, 0, 0))
            .build();

    /** Turning onto the back over the length of a roll. */
    public static final AnimationDefinition ANIM_WALRUS_ROLL = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Walrus", rotation(0.0F, 0, 0, 0, 2.0F, 0, 0, 180))
            .build();

    /** Swimming belly down: the hind flippers beat and the fore flippers steer. */
    public static final AnimationDefinition ANIM_WALRUS_SWIM = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("Ass2", swing(1.0F, 0, 8, 0))
            .addAnimation("Tail", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin4", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin1", rotation(0.0F, 40, 0, 20))
            .addAnimation("FrontFin2", rotation(0.0F, 40, 0, -20))
            .build();

    /** Swimming on the back: as the swim, turned over. */
    public static final AnimationDefinition ANIM_WALRUS_BACKSWIM = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("Walrus", rotation(0.0F, 0, 0, 180))
            .addAnimation("Ass2", swing(1.0F, 0, 8, 0))
            .addAnimation("Tail", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin4", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin1", rotation(0.0F, 40, 0, 20))
            .addAnimation("FrontFin2", rotation(0.0F, 40, 0, -20))
            .build();

    /** Turning from the back to belly down over the length of a roll. */
    public static final AnimationDefinition ANIM_WALRUS_SWIMMINGROOLBACK = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Walrus", rotation(0.0F, 0, 0, 180, 2.0F, 0, 0, 360))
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
