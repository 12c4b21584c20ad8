/*
 * Runs the taxidermy crafting menu over a three-slot input container and a one-slot result
 * container. Every change to the inputs calls slotsChanged, which on the server looks up a
 * matching taxidermy recipe and puts its output, or nothing, in the result slot. Taking the result
 * uses up the inputs through the result slot's onTake. Slot indices are 0 to 2 for the inputs, 3
 * for the result and 4 onward for the player's inventory, and quickMoveStack depends on that
 * layout.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.recipe.ModRecipes;
import net.jalmero.ufauna.recipe.TaxidermyRecipeInput;

/**
 * The taxidermy block's menu: three input slots and a result slot. The result shows whenever the
 * three inputs match a taxidermy recipe, in any order; taking it uses up one of each input.
 */
public class TaxidermyMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final Player player;
    private final ResultContainer result = new ResultContainer();
    /**
     * Overriding setChanged routes every edit of the inputs into slotsChanged, which keeps the
     * result in step with them.
     */
    private final Container inputs = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            super.setChanged();
            TaxidermyMenu.this.slotsChanged(this);
        }
    };

    public TaxidermyMenu(int syncId, Inventory playerInventory) {
        this(syncId, playerInventory, ContainerLevelAccess.NULL);
    }

    public TaxidermyMenu(int syncId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenuTypes.TAXIDERMY_MENU, syncId);
        this.access = access;
        this.player = playerInventory.player;
        for (int i = 0; i < 3; i++) {
            this.addSlot(new Slot(this.inputs, i, 27 + i * 18, 47));
        }
        this.addSlot(new Slot(this.result, 0, 134, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Nothing can be put into the result; only slotsChanged writes it.
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // One item is taken from each input per result taken, whatever the stack sizes;
                // for example, input stacks of 5, 2 and 1 become 4, 1 and 0.
                for (int i = 0; i < 3; i++) {
                    TaxidermyMenu.this.inputs.removeItem(i, 1);
                }
                super.onTake(player, stack);
            }
        });
        this.addStandardInventorySlots(playerInventory, 8, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // Only the server computes the result, since the lookup needs a ServerLevel's recipes; the
        // client sees the result through slot sync. A failed lookup writes EMPTY, so removing an
        // input clears a result that no longer applies.
        if (container == this.inputs && this.player.level() instanceof ServerLevel level) {
            TaxidermyRecipeInput input = new TaxidermyRecipeInput(this.inputs.getItem(0), this.inputs.getItem(1), this.inputs.getItem(2));
            this.result.setItem(0, level.recipeAccess().getRecipeFor(ModRecipes.TAXIDERMY_TYPE, input, level)
                    .map(recipe -> recipe.value().assemble(input))
                    .orElse(ItemStack.EMPTY));
        }
    }

    /**
     * Shift-click takes the result into the inventory, and moves other stacks between the inputs
     * and the inventory.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Indices 0 to 3 send their stack to the player slots, searched from the end; player
        // stacks go only into inputs 0 to 2, never into the result.
        boolean moved = index < 4
                ? this.moveItemStackTo(stack, 4, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, 3, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Moving the result with moveItemStackTo bypasses the slot's take handling, so onTake is
        // called here to use up the inputs.
        if (index == 3) {
            slot.onTake(player, original);
        }
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // This runs only with a real level access, so on the server; the inputs go back to the
        // player, and the result needs no returning since it is rebuilt from them.
        this.access.execute((level, pos) -> this.clearContainer(player, this.inputs));
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block at the stored position is no longer the taxidermy block
        // or the player is too far from it.
        return stillValid(this.access, player, ModBlocks.TAXIDERMY_BLOCK);
    }
}
