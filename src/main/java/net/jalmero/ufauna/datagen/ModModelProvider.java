/*
 * Supplies the data-generation models for the mod: it writes no block-state models, and it gives
 * the snail spawn egg item a flat item model built from the FLAT_ITEM template.
 */
package net.jalmero.ufauna.datagen;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.jalmero.ufauna.item.ModItems;

public class ModModelProvider extends FabricModelProvider {
    public ModModelProvider(FabricPackOutput output) {
        super(output);
    }

    /**
     * Left empty on purpose in practice, so this provider writes no block-state or block model
     * files; any block added later needs its model generated here.
     */
    public void generateBlockStateModels(BlockModelGenerators blockModelGenerators) {

    }

    public void generateItemModels(ItemModelGenerators itemModelGenerator) {
        itemModelGenerator.generateFlatItem(ModItems.SNAIL_SPAWN_EGG, ModelTemplates.FLAT_ITEM);
    }

    public String getName() {
        return "ModModelProvider";
    }
}
