package net.jalmero.ufauna.entity.client.Crocodile;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe poses for CrocodileModel: walking and resting on land, floating and swimming in water.
 */
public class CrocodileAnimations {
    /** Sprawling walk: diagonal leg pairs and a tail that sways against the stride. */
    public static final AnimationDefinition ANIM_CROCODILE_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontLeg1", swing(1.0F, 25, 0, 0))
            .addAnimation("BackLeg2", swing(1.0F, 25, 0, 0))
            .addAnimation("FrontLeg2", swing(1.0F, -25, 0, 0))
            .addAnimation("BackLeg1", swing(1.0F, -25, 0, 0))
            .addAnimation("Body", swing(1.0F, 0, 4, 0))
            .addAnimation("Tail", swing(1.0F, 0, -10, 0))
            .addAnimation("Tail4", swing(1.0F, 0, -8, 0))
            .build();

    /** Floating still: legs laid back along the body. */
    public static final AnimationDefinition ANIM_CROCODILE_SWIM_STAND = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("FrontLeg1", rotation(0.0F, 70, 0, 0))
            .addAnimation("FrontLeg2", rotation(0.0F, 70, 0, 0))
            .addAnimation("BackLeg1", rotation(0.0F, 70, 0, 0))
            .addAnimation("BackLeg2", rotation(0.0F, 70, 0, 0))
            .build();

    /** Swimming: legs laid back, the tail beating from side to side in a wave. */
    public static final AnimationDefinition ANIM_CROCODILE_SWIM = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontLeg1", rotation(0.0F, 70, 0, 0))
            .addAnimation("FrontLeg2", rotation(0.0F, 70, 0, 0))
            .addAnimation("BackLeg1", rotation(0.0F, 70, 0, 0))
            .addAnimation("BackLeg2", rotation(0.0F, 70, 0, 0))
            .addAnimation("Tail", swing(1.0F, 0, 15, 0))
            .addAnimation("Tail4", rotation(0.0F, 0, 0, 0, 0.25F, 0, 20, 0, 0.75F, 0, -20, 0, 1.0F, 0, 0, 0))
            .addAnimation("Tail3", swing(1.0F, 0, -15, 0))
            .build();

    /** Resting on the belly: body down on the ground, legs spread out to the sides. */
    public static final AnimationDefinition ANIM_CROCODILE_STAND = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Crocodile", position(0.0F, 0, -3, 0))
            .addAnimation("FrontLeg1", rotation(0.0F, 0, 0, -60))
            .addAnimation("BackLeg1", rotation(0.0F, 0, 0, -60))
            .addAnimation("FrontLeg2", rotation(0.0F, 0, 0, 60))
            .addAnimation("BackLeg2", rotation(0.0F, 0, 0, 60))
            .build();
}
