package net.jalmero.ufauna.entity.client.Bison;

import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Walk cycles for the bison. The adult BisonModel and the BisonBabyModel name their legs alike
 * (FrontLegL/R, BackLegL/R), so each definition drives its own model's legs, head and tail.
 */
public class BisonAnimations {
    /** Adult: a slow, heavy gait with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_BISON_WALK = AnimationDefinition.Builder.withLength(1.2F).looping()
            .addAnimation("FrontLegL", swing(1.2F, 20, 0, 0))
            .addAnimation("BackLegR", swing(1.2F, 20, 0, 0))
            .addAnimation("FrontLegR", swing(1.2F, -20, 0, 0))
            .addAnimation("BackLegL", swing(1.2F, -20, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.3F, 4, 0, 0, 0.6F, 0, 0, 0, 0.9F, 4, 0, 0, 1.2F, 0, 0, 0))
            .addAnimation("Tail", swing(1.2F, 0, 0, 8))
            .build();

    /** Calf: a quicker, livelier gait. */
    public static final AnimationDefinition ANIM_BISON_BABY_WALK = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("FrontLegL", swing(0.8F, 25, 0, 0))
            .addAnimation("BackLegR", swing(0.8F, 25, 0, 0))
            .addAnimation("FrontLegR", swing(0.8F, -25, 0, 0))
            .addAnimation("BackLegL", swing(0.8F, -25, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.2F, 5, 0, 0, 0.4F, 0, 0, 0, 0.6F, 5, 0, 0, 0.8F, 0, 0, 0))
            .addAnimation("Tail", swing(0.8F, 0, 0, 12))
            .build();
}
