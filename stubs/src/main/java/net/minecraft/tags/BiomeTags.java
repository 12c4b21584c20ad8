// Stand-in for Minecraft's BiomeTags: the vanilla biome tag keys the mod reads (members are added to each TagKey by the world's setup).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_SAVANNA = create("is_savanna");
    public static final TagKey<Biome> IS_JUNGLE = create("is_jungle");

    private BiomeTags() {}

    private static TagKey<Biome> create(String path) { return TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace(path)); }
}
