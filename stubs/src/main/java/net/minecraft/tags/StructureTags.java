// Stand-in for Minecraft's StructureTags: the vanilla structure tag keys the mod reads (members are added to each TagKey by the world's setup).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    public static final TagKey<Structure> VILLAGE = create("village");

    private StructureTags() {}

    private static TagKey<Structure> create(String path) { return TagKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(path)); }
}
