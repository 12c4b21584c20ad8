package net.jalmero.ufauna.entity.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Short-hand keyframe channels for the animation holders: linear keys given as groups of four
 * floats, the time in seconds followed by x, y and z.
 */
public final class AnimationChannels {
    private AnimationChannels() {
    }

    /** Swings from the given angles to their opposite and back over one loop of the given length. */
    public static AnimationChannel swing(float length, float x, float y, float z) {
        // Example: swing(2, 10, 0, 0) gives 10° at 0 s, -10° at 1 s and 10° at 2 s, so the loop
        // joins up.
        return rotation(0.0F, x, y, z, length / 2, -x, -y, -z, length, x, y, z);
    }

    /** Rotation keys in groups of four: time in seconds, then x, y, z in degrees. */
    public static AnimationChannel rotation(float... keys) {
        return channel(AnimationChannel.Targets.ROTATION, keys);
    }

    /** Position keys in groups of four: time in seconds, then x, y (up), z in model pixels. */
    public static AnimationChannel position(float... keys) {
        return channel(AnimationChannel.Targets.POSITION, keys);
    }

    private static AnimationChannel channel(AnimationChannel.Target target, float[] keys) {
        // Integer division drops leftover keys that do not fill a group of four.
        Keyframe[] frames = new Keyframe[keys.length / 4];
        for (int i = 0; i < frames.length; i++) {
            float x = keys[i * 4 + 1], y = keys[i * 4 + 2], z = keys[i * 4 + 3];
            // degreeVec turns degrees into radians. posVec flips y so that positive y moves up.
            frames[i] = new Keyframe(keys[i * 4], target == AnimationChannel.Targets.ROTATION
                    ? KeyframeAnimations.degreeVec(x, y, z) : KeyframeAnimations.posVec(x, y, z),
                    AnimationChannel.Interpolations.LINEAR);
        }
        return new AnimationChannel(target, frames);
    }
}
