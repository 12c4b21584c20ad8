// Stand-in for Minecraft's ModelTemplates: the model templates the mod's datagen uses.
package net.minecraft.client.data.models.model;

import java.util.List;
import net.minecraft.resources.Identifier;

public final class ModelTemplates {
    public static final ModelTemplate FLAT_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), List.of("layer0"));

    private ModelTemplates() {}
}
