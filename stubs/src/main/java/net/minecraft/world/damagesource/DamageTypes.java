// Stand-in for Minecraft's DamageTypes: keys of the damage kinds the mod and the stand-in world use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only these seven of Minecraft's damage type keys; others, such as fall or lava, are absent
 * here.
 */
public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = create("generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    public static final ResourceKey<DamageType> IN_WALL = create("in_wall");
    public static final ResourceKey<DamageType> FLY_INTO_WALL = create("fly_into_wall");
    public static final ResourceKey<DamageType> BAD_RESPAWN_POINT = create("bad_respawn_point");
    public static final ResourceKey<DamageType> SWEET_BERRY_BUSH = create("sweet_berry_bush");
    public static final ResourceKey<DamageType> ARROW = create("arrow");

    private DamageTypes() {}

    private static ResourceKey<DamageType> create(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
