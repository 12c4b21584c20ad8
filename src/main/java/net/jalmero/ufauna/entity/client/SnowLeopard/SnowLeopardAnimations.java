package net.jalmero.ufauna.entity.client.SnowLeopard;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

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
}
