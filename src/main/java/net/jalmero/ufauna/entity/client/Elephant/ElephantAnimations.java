package net.jalmero.ufauna.entity.client.Elephant;

import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe poses for ElephantModel. Its root is turned a quarter round, so in these bones' frame
 * the elephant faces -x: legs, head and trunk swing about z, and the tail swings sideways about x.
 * The timed ones (eat, tail, ears, splashes) play once from their tick counter and hold the end.
 */
public class ElephantAnimations {
    /** Slow walk: diagonal leg pairs, a swaying trunk and tail. */
    public static final AnimationDefinition ANIM_ELEPHANT_WALK = AnimationDefinition.Builder.withLength(1.6F).looping()
            .addAnimation("LegL1", swing(1.6F, 0, 0, 15))
            .addAnimation("LegR2", swing(1.6F, 0, 0, 15))
            .addAnimation("LegR1", swing(1.6F, 0, 0, -15))
            .addAnimation("LegL2", swing(1.6F, 0, 0, -15))
            .addAnimation("Nose2", swing(1.6F, 8, 0, 0))
            .addAnimation("Tail", swing(1.6F, 10, 0, 0))
            .build();

    /** Eating: the trunk curls up to the mouth and back while the head lifts. */
    public static final AnimationDefinition ANIM_ElEPHANT_EAT = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, 10, 2.0F, 0, 0, 0))
            .addAnimation("Nose", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -40, 2.0F, 0, 0, 0))
            .addAnimation("Nose2", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -45, 2.0F, 0, 0, 0))
            .addAnimation("Nose3", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -45, 2.0F, 0, 0, 0))
            .addAnimation("Nose4", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -30, 2.0F, 0, 0, 0))
            .build();

    /** Tail flick to the left. */
    public static final AnimationDefinition ANIM_ELEPHANT_TAIL_L = AnimationDefinition.Builder.withLength(1.0F)
            .addAnimation("Tail", rotation(0.0F, 0, 0, 0, 0.5F, 25, 0, 0, 1.0F, 0, 0, 0))
            .addAnimation("Tail2", rotation(0.0F, 0, 0, 0, 0.5F, 15, 0, 0, 1.0F, 0, 0, 0))
            .build();

    /** Tail flick to the right. */
    public static final AnimationDefinition ANIM_ELEPHANT_TAIL_R = AnimationDefinition.Builder.withLength(1.0F)
            .addAnimation("Tail", rotation(0.0F, 0, 0, 0, 0.5F, -25, 0, 0, 1.0F, 0, 0, 0))
            .addAnimation("Tail2", rotation(0.0F, 0, 0, 0, 0.5F, -15, 0, 0, 1.0F, 0, 0, 0))
            .build();

    /** Tail flick left, then right. */
    public static final AnimationDefinition ANIM_ELEPHANT_TAIL_LR = AnimationDefinition.Builder.withLength(1.5F)
            .addAnimation("Tail", rotation(0.0F, 0, 0, 0, 0.5F, 25, 0, 0, 1.0F, -25, 0, 0, 1.5F, 0, 0, 0))
            .addAnimation("Tail2", rotation(0.0F, 0, 0, 0, 0.5F, 15, 0, 0, 1.0F, -15, 0, 0, 1.5F, 0, 0, 0))
            .build();

    /** One ear flap. */
    public static final AnimationDefinition ANIM_ELEPHANT_EARSx1 = AnimationDefinition.Builder.withLength(0.6F)
            .addAnimation("EarAfrican_L", rotation(0.0F, 0, 0, 0, 0.3F, 0, 30, 0, 0.6F, 0, 0, 0))
            .addAnimation("EarAfrican_R", rotation(0.0F, 0, 0, 0, 0.3F, 0, -30, 0, 0.6F, 0, 0, 0))
            .build();

    /** Two ear flaps. */
    public static final AnimationDefinition ANIM_ELEPHANT_EARSx2 = AnimationDefinition.Builder.withLength(1.2F)
            .addAnimation("EarAfrican_L", rotation(0.0F, 0, 0, 0, 0.3F, 0, 30, 0, 0.6F, 0, 0, 0, 0.9F, 0, 30, 0, 1.2F, 0, 0, 0))
            .addAnimation("EarAfrican_R", rotation(0.0F, 0, 0, 0, 0.3F, 0, -30, 0, 0.6F, 0, 0, 0, 0.9F, 0, -30, 0, 1.2F, 0, 0, 0))
            .build();

    /** Three ear flaps. */
    public static final AnimationDefinition ANIM_ELEPHANT_EARSx3 = AnimationDefinition.Builder.withLength(1.8F)
            .addAnimation("EarAfrican_L", rotation(0.0F, 0, 0, 0, 0.3F, 0, 30, 0, 0.6F, 0, 0, 0, 0.9F, 0, 30, 0, 1.2F, 0, 0, 0, 1.5F, 0, 30, 0, 1.8F, 0, 0, 0))
            .addAnimation("EarAfrican_R", rotation(0.0F, 0, 0, 0, 0.3F, 0, -30, 0, 0.6F, 0, 0, 0, 0.9F, 0, -30, 0, 1.2F, 0, 0, 0, 1.5F, 0, -30, 0, 1.8F, 0, 0, 0))
            .build();

    /** Threat pose (held): head lowered, trunk curled up to bare the tusks, ears spread wide. */
    public static final AnimationDefinition ANIM_ELEPHANT_ATTACK = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Head", rotation(0.0F, 0, 0, -15))
            .addAnimation("Nose", rotation(0.0F, 0, 0, -35))
            .addAnimation("Nose2", rotation(0.0F, 0, 0, -25))
            .addAnimation("EarAfrican_L", rotation(0.0F, 0, 40, 0))
            .addAnimation("EarAfrican_R", rotation(0.0F, 0, -40, 0))
            .build();

    /** Splash over the back: the trunk swings up over the head and back down. */
    public static final AnimationDefinition ANIM_ELEPHANT_WATERSPLASH = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, 10, 2.0F, 0, 0, 0))
            .addAnimation("Nose", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -60, 2.0F, 0, 0, 0))
            .addAnimation("Nose2", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -30, 2.0F, 0, 0, 0))
            .build();

    /** Splash low: the trunk swings forward and sprays at the ground in front. */
    public static final AnimationDefinition ANIM_ELEPHANT_WATERSPLASH2 = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, -10, 2.0F, 0, 0, 0))
            .addAnimation("Nose", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, 30, 2.0F, 0, 0, 0))
            .addAnimation("Nose2", rotation(0.0F, 0, 0, 0, 1.0F, 0, 0, 20, 2.0F, 0, 0, 0))
            .build();
}
