package net.jalmero.ufauna.entity.client.KomodoDragon;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe poses for KomodoDragonModel: the walk and the sleeping pose.
 */
public class KomodoDragonAnimations {
    /** Sprawling walk: diagonal leg pairs, body and tail swaying against the stride. */
    public static final AnimationDefinition ANIM_KOMODODRAGON_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontLeg1", swing(1.0F, 25, 0, 0))
            .addAnimation("BackLeg2", swing(1.0F, 25, 0, 0))
            .addAnimation("FrontLeg2", swing(1.0F, -25, 0, 0))
            .addAnimation("BackLeg1", swing(1.0F, -25, 0, 0))
            .addAnimation("Body", swing(1.0F, 0, 3, 0))
            .addAnimation("Tail", swing(1.0F, 0, -10, 0))
            .addAnimation("Tail4", swing(1.0F, 0, -8, 0))
            .build();

    /** Asleep: flat on the belly, legs spread, chin down and tail curled to one side. */
    public static final AnimationDefinition ANIM_KOMODODRAGON_SLEEP = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("KomodoDragon", position(0.0F, 0, -4, 0))
            .addAnimation("FrontLeg1", rotation(0.0F, 0, 0, -70))
            .addAnimation("BackLeg1", rotation(0.0F, 0, 0, -70))
            .addAnimation("FrontLeg2", rotation(0.0F, 0, 0, 70))
            .addAnimation("BackLeg2", rotation(0.0F, 0, 0, 70))
            .addAnimation("Head", rotation(0.0F, 10, 0, 0))
            .addAnimation("Tail", rotation(0.0F, 0, 30, 0))
            .addAnimation("Tail4", rotation(0.0F, 0, 30, 0))
            .build();
}
