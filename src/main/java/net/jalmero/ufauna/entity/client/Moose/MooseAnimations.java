package net.jalmero.ufauna.entity.client.Moose;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe poses for MooseModel and MooseBabyModel. The adult's root is turned a quarter round, so
 * in its bones' frame the moose faces +x and the legs and head swing about z; the calf's tree is
 * not turned and swings about x.
 */
public class MooseAnimations {
    /** Adult walk with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_MOOSE_WALK = AnimationDefinition.Builder.withLength(1.2F).looping()
            .addAnimation("frontleg", swing(1.2F, 0, 0, 20))
            .addAnimation("backleg2", swing(1.2F, 0, 0, 20))
            .addAnimation("frontleg2", swing(1.2F, 0, 0, -20))
            .addAnimation("backleg", swing(1.2F, 0, 0, -20))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.3F, 0, 0, 4, 0.6F, 0, 0, 0, 0.9F, 0, 0, 4, 1.2F, 0, 0, 0))
            .build();

    /** Saddled walk: shorter, heavier steps with the body rolling under the load. */
    public static final AnimationDefinition ANIM_MOOSE_WALK_SADDLE = AnimationDefinition.Builder.withLength(1.4F).looping()
            .addAnimation("frontleg", swing(1.4F, 0, 0, 14))
            .addAnimation("backleg2", swing(1.4F, 0, 0, 14))
            .addAnimation("frontleg2", swing(1.4F, 0, 0, -14))
            .addAnimation("backleg", swing(1.4F, 0, 0, -14))
            .addAnimation("Body", swing(1.4F, 3, 0, 0))
            .build();

    /** Charge (held): head lowered to point the antlers forward. */
    public static final AnimationDefinition ANIM_MOOSE_ATTACK = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 35))
            .build();

    /** Lying down: body lowered, forelegs folded back and hind legs folded forward. */
    public static final AnimationDefinition ANIM_MOOSE_SIT = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Moose", position(0.0F, 0, -10, 0))
            .addAnimation("frontleg", rotation(0.0F, 0, 0, 90))
            .addAnimation("frontleg2", rotation(0.0F, 0, 0, 90))
            .addAnimation("backleg", rotation(0.0F, 0, 0, -90))
            .addAnimation("backleg2", rotation(0.0F, 0, 0, -90))
            .build();

    /** Calf walk over the BabyMoose tree. */
    public static final AnimationDefinition ANIM_BABY_MOOSE_WALK = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("FrontLegL", swing(0.8F, 25, 0, 0))
            .addAnimation("BackLegR", swing(0.8F, 25, 0, 0))
            .addAnimation("FrontLegR", swing(0.8F, -25, 0, 0))
            .addAnimation("BackLegL", swing(0.8F, -25, 0, 0))
            .addAnimation("Tail", swing(0.8F, 0, 0, 10))
            .build();
}
