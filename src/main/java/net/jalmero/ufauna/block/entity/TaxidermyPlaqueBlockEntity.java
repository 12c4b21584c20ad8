/*
 * Links a plaque block to a separate antlers entity by its UUID, so the antlers can be shown,
 * hidden or removed. Only the UUID is stored and saved, and getAntlers looks the entity up in the
 * current level on each call. As a result, every action does nothing when the level is unset, the
 * entity can't be found, or it has been removed. removeAntlers discards the entity and then clears
 * the link.
 */
package net.jalmero.ufauna.block.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.block.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

public class TaxidermyPlaqueBlockEntity extends BlockEntity {

    /**
     * Null means no antlers are linked to this plaque.
     */
    @Nullable
    private UUID antlersUuid;

    public TaxidermyPlaqueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TAXIDERMY_PLAQUE, pos, state);
    }

    public void setAntlersUuid(UUID uuid) {
        this.antlersUuid = uuid;
        this.setChanged();
    }

    @Nullable
    public UUID getAntlersUuid() {
        return this.antlersUuid;
    }

    @Nullable
    public Entity getAntlers() {
        // The lookup only finds the entity while it is loaded in this level; otherwise the result
        // is null.
        if (this.level != null && this.antlersUuid != null) {
            return this.level.getEntity(this.antlersUuid);
        }
        return null;
    }

    public void setAntlersVisible(boolean visible) {
        Entity antlers = this.getAntlers();

        if (antlers != null && !antlers.isRemoved()) {
            // The entity's flag records invisibility, so it is set to the inverse of the requested
            // visibility.
            antlers.setInvisible(!visible);
        }
    }

    public boolean toggleVisibility() {
        Entity antlers = this.getAntlers();

        if (antlers != null && !antlers.isRemoved()) {
            // The return value reports the new visibility: true means the antlers are now shown,
            // and false means they are now hidden or no entity was found.
            boolean newInvisible = !antlers.isInvisible();
            antlers.setInvisible(newInvisible);
            return !newInvisible;
        }

        return false;
    }

    public void removeAntlers() {
        Entity antlers = this.getAntlers();

        if (antlers != null && !antlers.isRemoved()) {
            antlers.discard();
        }

        // The link is cleared even when the entity could not be found, so the plaque stops
        // pointing at it.
        this.antlersUuid = null;
        this.setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);

        // Nothing is written when no antlers are linked, and loadAdditional then leaves the field
        // unset.
        if (this.antlersUuid != null) {
            output.putLong("AntlersUUIDMost", this.antlersUuid.getMostSignificantBits());
            output.putLong("AntlersUUIDLeast", this.antlersUuid.getLeastSignificantBits());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Both halves must be present; if either is missing, the field keeps whatever value it
        // already had.
        if (input.contains("AntlersUUIDMost") && input.contains("AntlersUUIDLeast")) {
            this.antlersUuid = new UUID(
                    input.getLong("AntlersUUIDMost").orElse(0L),
                    input.getLong("AntlersUUIDLeast").orElse(0L)
            );
        }
    }
}
