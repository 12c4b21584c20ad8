// Stand-in for Minecraft's ModelTemplate: a parent model and the texture slots a generated model fills.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

public record ModelTemplate(Identifier parent, List<String> textureSlots) {
    /** The model JSON: "parent" and "textures" (slot -> texture id); every slot must be given. */
    public JsonObject create(Map<String, Identifier> textures) {
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent.toString());
        JsonObject tex = new JsonObject();
        for (String slot : textureSlots) {
            Identifier texture = textures.get(slot);
            if (texture == null) throw new IllegalArgumentException("Missing texture for slot " + slot + " of template " + parent);
            tex.addProperty(slot, texture.toString());
        }
        model.add("textures", tex);
        return model;
    }
}
