// Stand-in for Minecraft's DamageSource: a damage kind with the entity that caused it and the one that hit.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity, causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
    /** The entity responsible (the shooter for a projectile), or null. */
    public Entity getEntity() { return causingEntity; }

    @Override public String toString() { return "DamageSource(" + type.identifier() + ")"; }
}
