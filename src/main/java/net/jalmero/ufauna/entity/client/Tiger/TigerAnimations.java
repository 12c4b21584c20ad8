package net.jalmero.ufauna.entity.client.Tiger;

import static net.jalmero.ufauna.entity.client.AnimationChannels.position;
import static net.jalmero.ufauna.entity.client.AnimationChannels.rotation;
import static net.jalmero.ufauna.entity.client.AnimationChannels.swing;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe poses for TigerModel and TigerBabyModel. Both trees name their legs, body, head and
 * tail alike; only the roots differ ("Tiger" and "Baby_Tiger").
 */
public class TigerAnimations {
    /** Adult walk with diagonal leg pairs and a swaying tail. */
    public static final AnimationDefinition ANIM_TIGER_WALK = AnimationDefinition.Builder.withLength(1.2F).looping()
            .addAnimation("frontleg", swing(1.2F, 22, 0, 0))
            .addAnimation("backleg2", swing(1.2F, 22, 0, 0))
            .addAnimation("frontleg2", swing(1.2F, -22, 0, 0))
            .addAnimation("backleg", swing(1.2F, -22, 0, 0))
            .addAnimation("tail", swing(1.2F, 0, 8, 0))
            .addAnimation("Tail2", swing(1.2F, 0, -10, 0))
            .build();

    /** Adult asleep: lying flat, forelegs stretched out, hind legs back, chin down. */
    public static final AnimationDefinition ANIM_TIGER_SLEEP = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Tiger", position(0.0F, 0, -12, 0))
            .addAnimation("frontleg", rotation(0.0F, -85, 0, 0))
            .addAnimation("frontleg2", rotation(0.0F, -85, 0, 0))
            .addAnimation("backleg", rotation(0.0F, 85, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, 85, 0, 0))
            .addAnimation("Head", rotation(0.0F, 15, 0, 0))
            .addAnimation("tail", rotation(0.0F, 55, 20, 0))
            .build();

    /** Adult sitting: rear lowered, hind legs folded forward, forelegs upright. */
    public static final AnimationDefinition ANIM_TIGER_SIT = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Body", rotation(0.0F, -30, 0, 0))
            .addAnimation("backleg", rotation(0.0F, -75, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, -75, 0, 0))
            .addAnimation("backleg", position(0.0F, 0, -6, 0))
            .addAnimation("backleg2", position(0.0F, 0, -6, 0))
            .addAnimation("tail", rotation(0.0F, 45, 0, 0))
            .build();

    /** Cub walk: quicker steps. */
    public static final AnimationDefinition ANIM_TIGER_WALK_BABY = AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("frontleg", swing(0.8F, 25, 0, 0))
            .addAnimation("backleg2", swing(0.8F, 25, 0, 0))
            .addAnimation("frontleg2", swing(0.8F, -25, 0, 0))
            .addAnimation("backleg", swing(0.8F, -25, 0, 0))
            .addAnimation("tail", swing(0.8F, 0, 10, 0))
            .build();

    /** Cub asleep. */
    public static final AnimationDefinition ANIM_TIGER_SLEEP_BABY = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Baby_Tiger", position(0.0F, 0, -6, 0))
            .addAnimation("frontleg", rotation(0.0F, -85, 0, 0))
            .addAnimation("frontleg2", rotation(0.0F, -85, 0, 0))
            .addAnimation("backleg", rotation(0.0F, 85, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, 85, 0, 0))
            .addAnimation("Head", rotation(0.0F, 15, 0, 0))
            .build();

    /** Cub sitting. */
    public static final AnimationDefinition ANIM_TIGER_SIT_BABY = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("Body", rotation(0.0F, -30, 0, 0))
            .addAnimation("backleg", rotation(0.0F, -75, 0, 0))
            .addAnimation("backleg2", rotation(0.0F, -75, 0, 0))
            .addAnimation("backleg", position(0.0F, 0, -3, 0))
            .addAnimation("backleg2", position(0.0F, 0, -3, 0))
            .addAnimation("tail", rotation(0.0F, 40, 0, 0))
            .build();
}
