// Stand-in for Minecraft's StructureManager: the structures placed in a level, looked up by position and tag.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * No code here adds to the starts list, so getStructureWithPieceAt always returns INVALID_START,
 * unlike Minecraft, which finds real structure starts.
 */
public class StructureManager {
    static {
        for (String v : List.of("village_plains", "village_desert", "village_savanna", "village_snowy", "village_taiga"))
            StructureTags.VILLAGE.add(Identifier.fromNamespaceAndPath("minecraft", v));
    }

    private final List<StructureStart> starts = new ArrayList<>();


    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart s : starts) {
            if (s.isValid() && s.contains(pos) && tag.contains(s.getStructure().identifier())) return s;
        }
        return StructureStart.INVALID_START;
    }
}
