// Stand-in for Minecraft's ItemTags: the vanilla item tag keys the mod reads (members are added to each TagKey by the world's setup).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> BUNDLES = create("bundles");

    private ItemTags() {}

    private static TagKey<Item> create(String path) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path)); }
}
