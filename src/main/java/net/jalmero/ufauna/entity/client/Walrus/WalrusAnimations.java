package net.jalmero.ufauna.entity.client.Walrus;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe animations for WalrusModel. The walk follows the walk cycle; the swims loop on the swim
 * tick counter (20 ms a tick), and the two rolls play once over the 40-tick roll (50 ms a tick),
 * ending on their last pose.
 */
public class WalrusAnimations {
    /** On land: the body humps forward on both fore flippers at once, rear end following. */
    public static final AnimationDefinition ANIM_WALRUS_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("FrontFin1", swing(1.0F, 25, 0, 0))
            .addAnimation("FrontFin2", swing(1.0F, 25, 0, 0))
            .addAnimation("Body", position(0.0F, 0, 0, 0, 0.5F, 0, 1, 0, 1.0F, 0, 0, 0))
            .addAnimation("Ass2", swing(1.0F, -8, 0, 0))
            .addAnimation("Tail", swing(1.0F, 10, 0, 0))
            .build();

    /** Turning onto the back over the length of a roll. */
    public static final AnimationDefinition ANIM_WALRUS_ROLL = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Walrus", rotation(0.0F, 0, 0, 0, 2.0F, 0, 0, 180))
            .build();

    /** Swimming belly down: the hind flippers beat and the fore flippers steer. */
    public static final AnimationDefinition ANIM_WALRUS_SWIM = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("Ass2", swing(1.0F, 0, 8, 0))
            .addAnimation("Tail", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin4", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin1", rotation(0.0F, 40, 0, 20))
            .addAnimation("FrontFin2", rotation(0.0F, 40, 0, -20))
            .build();

    /** Swimming on the back: as the swim, turned over. */
    public static final AnimationDefinition ANIM_WALRUS_BACKSWIM = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("Walrus", rotation(0.0F, 0, 0, 180))
            .addAnimation("Ass2", swing(1.0F, 0, 8, 0))
            .addAnimation("Tail", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin4", swing(1.0F, 0, -15, 0))
            .addAnimation("FrontFin1", rotation(0.0F, 40, 0, 20))
            .addAnimation("FrontFin2", rotation(0.0F, 40, 0, -20))
            .build();

    /** Turning from the back to belly down over the length of a roll. */
    public static final AnimationDefinition ANIM_WALRUS_SWIMMINGROOLBACK = AnimationDefinition.Builder.withLength(2.0F)
            .addAnimation("Walrus", rotation(0.0F, 0, 0, 180, 2.0F, 0, 0, 360))
            .build();
}
