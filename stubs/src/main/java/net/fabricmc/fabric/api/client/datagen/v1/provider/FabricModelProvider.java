// Stand-in for Fabric API's FabricModelProvider: runs a mod's model generators and writes the model JSONs under assets/.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.data.DataProvider;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;

public abstract class FabricModelProvider implements DataProvider {
    private final FabricPackOutput output;

    protected FabricModelProvider(FabricPackOutput output) {
        this.output = output;
    }

    public abstract void generateBlockStateModels(BlockModelGenerators blockModelGenerators);

    public abstract void generateItemModels(ItemModelGenerators itemModelGenerators);

    @Override
    public String getName() {
        return "Model Definitions";
    }

    /** Runs both generators and writes each model to <output>/assets/<ns>/models/<path>.json; a model id twice is an error. */
    @Override
    public void run() throws IOException {
        // Models are written synchronously with plain file writes here, whereas Fabric's provider
        // returns a future from run and saves through the data generator's cached output.
        Map<Identifier, JsonObject> models = new LinkedHashMap<>();
        generateBlockStateModels(new BlockModelGenerators());
        generateItemModels(new ItemModelGenerators((id, json) -> {
            if (models.putIfAbsent(id, json) != null) throw new IllegalStateException("Duplicate model " + id);
        }));
        for (Map.Entry<Identifier, JsonObject> model : models.entrySet()) {
            Identifier id = model.getKey();
            Path file = output.getOutputFolder().resolve("assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(model.getValue()));
        }
    }
}
