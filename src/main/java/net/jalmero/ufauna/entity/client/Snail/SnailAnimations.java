package net.jalmero.ufauna.entity.client.Snail;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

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
}
