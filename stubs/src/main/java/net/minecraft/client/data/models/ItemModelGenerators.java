// Stand-in for Minecraft's ItemModelGenerators: builds item model JSONs into an output map keyed by model id.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    private final BiConsumer<Identifier, JsonObject> modelOutput;

    /** modelOutput receives (model id such as ns:item/name, model JSON). */
    public ItemModelGenerators(BiConsumer<Identifier, JsonObject> modelOutput) {
        this.modelOutput = modelOutput;
    }

    /** A model <ns>:item/<name> from the template, its layer0 texture <ns>:item/<name>. */
    public void generateFlatItem(Item item, ModelTemplate template) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) throw new IllegalArgumentException("Item is not registered: " + item);
        Identifier modelId = Identifier.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        // Only the model JSON is written; Minecraft also writes the item's client definition.
        modelOutput.accept(modelId, template.create(Map.of("layer0", modelId)));
    }
}
