package net.jalmero.ufauna.entity.client.Reindeer;

import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Walk cycles for ReindeerModel and ReindeerBabyModel. The adult's root is turned a quarter round,
 * so its legs swing about z; the calf's tree is not turned and swings about x.
 */
public class ReindeerAnimations {
    /** Adult walk with diagonal leg pairs and a nodding head. */
    public static final AnimationDefinition ANIM_REINDEER_WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("frontleg", swing(1.0F, 0, 0, 20))
            .addAnimation("backleg2", swing(1.0F, 0, 0, 20))
            .addAnimation("frontleg2", swing(1.0F, 0, 0, -20))
            .addAnimation("backleg", swing(1.0F, 0, 0, -20))
            .addAnimation("Head", rotation(0.0F, 0, 0, 0, 0.25F, 0, 0, 4, 0.5F, 0, 0, 0, 0.75F, 0, 0, 4, 1.0F, 0, 0, 0))
            .build();

    /** Calf walk over the BabyReindeer tree. */
    public static final AnimationDefinition ANIM_REINDEER_WALK_BABY = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("FrontLegL", swing(0.8F, 25, 0, 0))
            .addAnimation("BackLegR", swing(0.8F, 25, 0, 0))
            .addAnimation("FrontLegR", swing(0.8F, -25, 0, 0))
            .addAnimation("BackLegL", swing(0.8F, -25, 0, 0))
            .addAnimation("Tail", swing(0.8F, 0, 0, 10))
            .build();
}
