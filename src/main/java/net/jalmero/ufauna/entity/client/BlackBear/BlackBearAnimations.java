package net.jalmero.ufauna.entity.client.BlackBear;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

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
}
