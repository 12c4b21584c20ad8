// Stand-in for Minecraft's CustomModelData component: lists of floats, flags, strings and colors an item model reads.
package net.minecraft.world.item.component;

import java.util.List;

public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
}
