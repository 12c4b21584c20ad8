// Stand-in for Minecraft's ContainerHelper: slot take/remove helpers and saving a list of stacks.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {}

    /** Splits up to amount items off the slot's stack. */
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    /** Empties the slot and returns what was in it. */
    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    /**
     * Writes the non-empty slots under "Items": Items.Count, then Items.0, Items.1... each with Slot, id,
     * count, damage and the stack's custom data, model data and dye.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        // This stub saves only id, count, damage, custom data, one model float and dye as numbered
        // children; Minecraft saves each stack's full components.
        ValueOutput list = output.child("Items");
        int n = 0;
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (stack.isEmpty()) continue;
            ValueOutput entry = list.child(String.valueOf(n++));
            entry.putInt("Slot", slot);
            entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            entry.putInt("count", stack.getCount());
            if (stack.getDamageValue() > 0) entry.putInt("damage", stack.getDamageValue());
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            if (data != null) entry.putCompound("custom_data", data.copyTag());
            CustomModelData model = stack.get(DataComponents.CUSTOM_MODEL_DATA);
            // Only the first float survives, so other model data lists are lost on a save and
            // load.
            if (model != null && !model.floats().isEmpty()) entry.putFloat("custom_model_data", model.floats().getFirst());
            DyeColor dye = stack.get(DataComponents.DYE);
            if (dye != null) entry.putInt("dye", dye.getId());
        }
        list.putInt("Count", n);
    }

    /** Reads back what saveAllItems wrote; slots not mentioned become empty, unknown item ids are skipped. */
    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        items.clear();
        input.child("Items").ifPresent(list -> {
            int n = list.getIntOr("Count", 0);
            for (int i = 0; i < n; i++) {
                list.child(String.valueOf(i)).ifPresent(entry -> {
                    int slot = entry.getIntOr("Slot", -1);
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.getStringOr("id", "air")));
                    if (item == null || slot < 0 || slot >= items.size()) return;
                    ItemStack stack = new ItemStack(item, entry.getIntOr("count", 1));
                    stack.setDamageValue(entry.getIntOr("damage", 0));
                    entry.getCompound("custom_data").ifPresent(tag -> stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag)));
                    if (entry.contains("custom_model_data"))
                        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(entry.getFloatOr("custom_model_data", 0f)), List.of(), List.of(), List.of()));
                    if (entry.contains("dye")) stack.set(DataComponents.DYE, DyeColor.byId(entry.getIntOr("dye", 0)));
                    items.set(slot, stack);
                });
            }
        });
    }
}
