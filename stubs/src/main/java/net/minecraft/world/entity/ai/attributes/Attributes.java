// Stand-in for Minecraft's Attributes: the attribute holders the mod and the stand-in entities read.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = create("max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = create("movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> FLYING_SPEED = create("flying_speed", 0.4, 0.0, 1024.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = create("attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> ATTACK_SPEED = create("attack_speed", 4.0, 0.0, 1024.0);
    public static final Holder<Attribute> FOLLOW_RANGE = create("follow_range", 32.0, 0.0, 2048.0);
    public static final Holder<Attribute> TEMPT_RANGE = create("tempt_range", 10.0, 0.0, 2048.0);
    public static final Holder<Attribute> STEP_HEIGHT = create("step_height", 0.6, 0.0, 10.0);

    private Attributes() {}

    private static Holder<Attribute> create(String name, double def, double min, double max) {
        // These are direct holders, not entries of Minecraft's attribute registry, so they have no
        // registry id.
        return Holder.direct(new Attribute("attribute.name." + name, def, min, max));
    }
}
