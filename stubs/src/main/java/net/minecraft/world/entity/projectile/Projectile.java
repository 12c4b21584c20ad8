// Stand-in for Minecraft's Projectile: an entity that flies and remembers who fired it.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Saves the owner as a UUID string under "Owner", where Minecraft's Projectile stores the UUID as
 * an int array.
 */
public abstract class Projectile extends Entity {
    private Entity owner;
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    /** The shooter: the remembered entity, or the level's entity with the saved UUID. */
    public Entity getOwner() {
        if (owner == null && ownerUUID != null) owner = level().getEntity(ownerUUID);
        return owner;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        if (ownerUUID != null) out.putString("Owner", ownerUUID.toString());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        String id = in.getStringOr("Owner", "");
        ownerUUID = id.isEmpty() ? null : UUID.fromString(id);
        owner = null;
    }
}
