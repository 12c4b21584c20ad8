// Stand-in for Minecraft's DamageSources: the level's factory of damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private DamageSource source(ResourceKey<DamageType> type, Entity entity) { return new DamageSource(type, entity, entity); }
    /**
     * New source each call; Minecraft reuses one cached instance.
     */
    public DamageSource generic() { return source(DamageTypes.GENERIC, null); }
    public DamageSource mobAttack(LivingEntity attacker) { return source(DamageTypes.MOB_ATTACK, attacker); }
}
