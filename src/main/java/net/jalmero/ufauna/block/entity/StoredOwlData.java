/*
 * Holds one stored owl's owner as two raw UUID halves plus an optional name, and rebuilds the UUID
 * when asked.
 */
package net.jalmero.ufauna.block.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class StoredOwlData {
    public long ownerMost;
    public long ownerLeast;
    public String customName;

    public StoredOwlData(UUID owner, @Nullable String name) {
        if (owner != null) {
            this.ownerMost = owner.getMostSignificantBits();
            this.ownerLeast = owner.getLeastSignificantBits();
        }
        this.customName = name;
    }

    public UUID getOwnerUUID() {
        // A null owner leaves both fields at their default of 0, so all-zero halves are read back
        // as no owner.
        if (this.ownerMost == 0L && this.ownerLeast == 0L) return null;
        return new UUID(this.ownerMost, this.ownerLeast);
    }
}
