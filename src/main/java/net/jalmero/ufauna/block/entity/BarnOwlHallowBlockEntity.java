/*
 * Keeps up to two stored owl records, each an owner UUID and a plain-text name, and hands them
 * back oldest first. saveOwlData appends to the list and popOwl takes from its front, and each
 * marks the block entity changed so the new list gets saved. saveAdditional writes a count
 * followed by keys suffixed with each list index, and loadAdditional rebuilds the list from those
 * keys. An owner whose two UUID halves are both zero stands for no owner, both when saving and
 * when loading.
 */
package net.jalmero.ufauna.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.block.ModBlockEntities;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class BarnOwlHallowBlockEntity extends BlockEntity {
    /**
     * Kept in insertion order, so index 0 is the oldest stored owl and the one popOwl returns
     * next.
     */
    private final List<StoredOwlData> owls = new ArrayList<>();

    public BarnOwlHallowBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BARNOWL_HALLOW_BE, pos, state);
    }

    // The hallow holds at most two owls; further ones are ignored
    public void saveOwlData(@Nullable UUID ownerUuid, @Nullable Component name) {
        if (this.owls.size() >= 2) return;
        // The Component is flattened to its plain string, so only the text of a custom name is
        // kept; a null name stays null.
        this.owls.add(new StoredOwlData(ownerUuid, name != null ? name.getString() : null));
        this.setChanged();
    }

    public boolean hasStoredOwl() {
        return !this.owls.isEmpty();
    }

    /**
     * Returns null when nothing is stored, so callers either check hasStoredOwl first or handle
     * the null.
     */
    public @Nullable StoredOwlData popOwl() {
        if (this.owls.isEmpty()) return null;
        StoredOwlData data = this.owls.removeFirst(); // Pulls and removes the first owl in the list
        this.setChanged();
        return data;
    }

    @Override
    protected void loadAdditional(@NonNull ValueInput input) {
        super.loadAdditional(input);
        // The list is cleared first so that a reload replaces the records already in memory
        // instead of appending to them.
        this.owls.clear();

        // Read the total number of saved owls
        int count = input.getInt("OwlCount").orElse(0);

        for (int i = 0; i < count; i++) {
            long most = input.getLong("OwnerMost_" + i).orElse(0L);
            long least = input.getLong("OwnerLeast_" + i).orElse(0L);
            String name = input.getString("CustomName_" + i).orElse(null);

            // An owl saved without an owner has no OwnerMost_0 or OwnerLeast_0 keys, so both
            // halves default to 0 and it loads back with a null owner.
            UUID owner = (most == 0L && least == 0L) ? null : new UUID(most, least);
            this.owls.add(new StoredOwlData(owner, name));
        }
    }

    @Override
    protected void saveAdditional(@NonNull ValueOutput output) {
        super.saveAdditional(output);

        // Write the total number of saved owls
        output.putInt("OwlCount", this.owls.size());

        // Keys carry the list index, so the second owl writes OwnerMost_1, OwnerLeast_1 and
        // CustomName_1, and OwlCount tells the loader how many indexes to read.
        for (int i = 0; i < this.owls.size(); i++) {
            StoredOwlData data = this.owls.get(i);
            // When there is no owner, its keys are left out, and the loader reads those missing
            // keys as no owner.
            if (data.getOwnerUUID() != null) {
                output.putLong("OwnerMost_" + i, data.getOwnerUUID().getMostSignificantBits());
                output.putLong("OwnerLeast_" + i, data.getOwnerUUID().getLeastSignificantBits());
            }
            // Save the custom name using the public variable
            if (data.customName != null) {
                output.putString("CustomName_" + i, data.customName);
            }
        }
    }
}
