package net.jalmero.ufauna.entity.client.Reddeer;

import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe animations for ReddeerModel: the walk, ear twitches, looking around and the rut calls.
 * The timed ones play once from their tick counter (50 ms a tick) and hold the end.
 */
public class ReddeerAnimations {
    /** Walk with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_REDDEER_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontLeg_L", swing(1.0F, 25, 0, 0))
            .addAnimation("BackLeg_R", swing(1.0F, 25, 0, 0))
            .addAnimation("FrontLeg_R", swing(1.0F, -25, 0, 0))
            .addAnimation("BackLeg_L", swing(1.0F, -25, 0, 0))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.25F, 4, 0, 0, 0.5F, 0, 0, 0, 0.75F, 4, 0, 0, 1.0F, 0, 0, 0))
            .addAnimation("Tail", swing(1.0F, 0, 0, 8))
            .build();

    /** Two quick ear twitches. */
    public static final AnimationDefinition ANIM_REDDEER_EARS = AnimationDefinition.Builder.withLength(1.0F)
            .addAnimation("Ear_L", rotation(0.0F, 0, 0, 0, 0.25F, 0, 0, 25, 0.5F, 0, 0, 0, 0.75F, 0, 0, 25, 1.0F, 0, 0, 0))
            .addAnimation("Ear_R", rotation(0.0F, 0, 0, 0, 0.25F, 0, 0, -25, 0.5F, 0, 0, 0, 0.75F, 0, 0, -25, 1.0F, 0, 0, 0))
            .build();

    /** Looking round: the head turns to one side, then the other, then back. */
    public static final AnimationDefinition ANIM_REDDEER_HEAD = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.5F, 0, 25, 0, 1.5F, 0, -25, 0, 2.0F, 0, 0, 0))
            .build();

    /** A short bellow: head up, mouth open. */
    public static final AnimationDefinition ANIM_REDDEER_CALL = AnimationDefinition.Builder.withLength(1.5F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.4F, -35, 0, 0, 1.1F, -35, 0, 0, 1.5F, 0, 0, 0))
            .addAnimation("Lips2", rotation(0.0F, 0, 0, 0, 0.4F, 20, 0, 0, 1.1F, 20, 0, 0, 1.5F, 0, 0, 0))
            .build();

    /** The long call (102 ticks): two bellows in a row. */
    public static final AnimationDefinition ANIM_REDDEER_CALL1 = AnimationDefinition.Builder.withLength(5.1F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.5F, -35, 0, 0, 2.0F, -35, 0, 0, 2.5F, 0, 0, 0,
                    3.0F, -35, 0, 0, 4.6F, -35, 0, 0, 5.1F, 0, 0, 0))
            .addAnimation("Lips2", rotation(0.0F, 0, 0, 0, 0.5F, 20, 0, 0, 2.0F, 20, 0, 0, 2.5F, 0, 0, 0,
                    3.0F, 20, 0, 0, 4.6F, 20, 0, 0, 5.1F, 0, 0, 0))
            .build();

    /** The short call (48 ticks): one bellow. */
    public static final AnimationDefinition ANIM_REDDEER_CALL2 = AnimationDefinition.Builder.withLength(2.4F)
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.5F, -35, 0, 0, 1.9F, -35, 0, 0, 2.4F, 0, 0, 0))
            .addAnimation("Lips2", rotation(0.0F, 0, 0, 0, 0.5F, 20, 0, 0, 1.9F, 20, 0, 0, 2.4F, 0, 0, 0))
            .build();
}
