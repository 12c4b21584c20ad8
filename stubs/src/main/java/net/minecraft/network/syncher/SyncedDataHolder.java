// Stand-in for Minecraft's SyncedDataHolder: the owner SynchedEntityData tells about changed values.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
