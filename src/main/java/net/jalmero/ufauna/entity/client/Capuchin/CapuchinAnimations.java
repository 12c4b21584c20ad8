package net.jalmero.ufauna.entity.client.Capuchin;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe poses for CapuchinModel: walking, climbing a trunk, hanging under a branch and sitting.
 */
public class CapuchinAnimations {
    /** Four-legged walk with diagonal pairs and a swaying tail. */
    public static final AnimationDefinition ANIM_CAPUCHIN_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("frontleg", swing(1.0F, 25, 0, 0))
            .addAnimation("backleg2", swing(1.0F, 25, 0, 0))
            .addAnimation("frontleg2", swing(1.0F, -25, 0, 0))
            .addAnimation("backleg", swing(1.0F, -25, 0, 0))
            .addAnimation("tail", swing(1.0F, 0, 10, 0))
            .build();

    /** Climbing a trunk: the monkey points straight up and reaches with each limb in turn. */
    public static final AnimationDefinition ANIM_CAPUCHIN_TREEWALKING = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("capuchinmonkey", rotation(0.0F, -90, 0, 0))
            .addAnimation("frontleg", swing(0.8F, 35, 0, 0))
            .addAnimation("backleg2", swing(0.8F, 35, 0, 0))
            .addAnimation("frontleg2", swing(0.8F, -35, 0, 0))
            .addAnimation("backleg", swing(0.8F, -35, 0, 0))
            .addAnimation("tail", rotation(0.0F, 40, 0, 0))
            .build();

    /** Sitting: upright torso, hind legs forward on the ground, tail lying behind. */
    public static final AnimationDefinition ANIM_CAPUCHIN_SITTING = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("capuchinmonkey", position(0.0F, 0, -2, 0))
            .addAnimation("Body", rotation(0.0F, -35, 0, 0))
            .addAnimation("backleg", rotation(0.0F, -55, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, -55, 0, 0))
            .addAnimation("frontleg", rotation(0.0F, 35, 0, 0))
            .addAnimation("frontleg2", rotation(0.0F, 35, 0, 0))
            .addAnimation("Head", rotation(0.0F, 30, 0, 0))
            .addAnimation("tail", rotation(0.0F, 45, 0, 0))
            .build();

    /** Hanging under a branch: turned over and lifted, limbs swinging hand over hand. */
    public static final AnimationDefinition ANIM_CAPUCHIN_TREEWALKING_UPSIDE = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("capuchinmonkey", rotation(0.0F, 0, 0, 180))
            .addAnimation("capuchinmonkey", position(0.0F, 0, 12, 0))
            .addAnimation("frontleg", swing(1.0F, 30, 0, 0))
            .addAnimation("backleg2", swing(1.0F, 30, 0, 0))
            .addAnimation("frontleg2", swing(1.0F, -30, 0, 0))
            .addAnimation("backleg", swing(1.0F, -30, 0, 0))
            .build();
}
