// Stand-in for Fabric API's FlammableBlockRegistry: burn and spread chances per block, readable back.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public final class FlammableBlockRegistry {
    private static final FlammableBlockRegistry DEFAULT = new FlammableBlockRegistry();
    private final Map<Block, Entry> entries = new HashMap<>();

    public static FlammableBlockRegistry getDefaultInstance() {
        return DEFAULT;
    }

    public void add(Block block, int burnChance, int spreadChance) {
        entries.put(block, new Entry(burnChance, spreadChance));
    }

    /** The block's chances, or null when it was never added. */
    public Entry get(Block block) {
        return entries.get(block);
    }

    public record Entry(int burnChance, int spreadChance) {
    }
}
