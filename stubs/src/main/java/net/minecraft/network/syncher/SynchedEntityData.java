// Stand-in for Minecraft's SynchedEntityData: one value per accessor, ids handed out per class hierarchy.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final SyncedDataHolder owner;
    private final DataItem<?>[] items;

    private SynchedEntityData(SyncedDataHolder owner, DataItem<?>[] items) { this.owner = owner; this.items = items; }

    /** Next free id for this class: one past the last id of the class or its nearest superclass that defined one. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        if (LAST_ID.containsKey(clazz)) id = LAST_ID.get(clazz) + 1;
        else for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
            if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
        }
        // Minecraft throws past id 254; no limit here.
        LAST_ID.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> T get(EntityDataAccessor<T> accessor) { return item(accessor).value; }

    /** Stores the value; if it differs from the old one the owner is told through onSyncedDataUpdated. */
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor);
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            // Minecraft also marks the entry dirty for sending to clients.
            owner.onSyncedDataUpdated(accessor);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<?> item = accessor.id() < items.length ? items[accessor.id()] : null;
        if (item == null) throw new IllegalArgumentException("Data value id not defined: " + accessor.id() + " for " + owner.getClass().getName());
        return (DataItem<T>) item;
    }

    private static final class DataItem<T> {
        T value;
        DataItem(T value) { this.value = value; }
    }

    // Stand-in for Minecraft's SynchedEntityData.DataValue: an (id, kind, value) snapshot of one entry.
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

    // Stand-in for Minecraft's SynchedEntityData.Builder: collects the default value of each accessor.
    public static class Builder {
        private final SyncedDataHolder owner;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(SyncedDataHolder owner) { this.owner = owner; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + " in " + owner.getClass().getName());
            items.put(accessor.id(), new DataItem<>(value));
            return this;
        }

        public SynchedEntityData build() {
            // Gaps stay null until read; Minecraft's build throws on them.
            int size = items.keySet().stream().mapToInt(i -> i + 1).max().orElse(0);
            DataItem<?>[] arr = new DataItem<?>[size];
            items.forEach((id, item) -> arr[id] = item);
            return new SynchedEntityData(owner, arr);
        }
    }
}
