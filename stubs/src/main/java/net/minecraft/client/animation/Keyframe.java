// Stand-in for Minecraft's Keyframe: a value a channel reaches at a time (seconds), and how it is reached.
package net.minecraft.client.animation;

import org.joml.Vector3fc;

public record Keyframe(float timestamp, Vector3fc target, AnimationChannel.Interpolation interpolation) {
}
