package net.jalmero.ufauna.entity.client.BarnOwl;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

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
}
