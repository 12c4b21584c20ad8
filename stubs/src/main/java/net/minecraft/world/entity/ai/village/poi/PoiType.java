// Stand-in for Minecraft's PoiType: a kind of point of interest (blocks villagers claim), its tickets and search range.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class PoiType {
    private final Set<Block> blocks;
    private final int maxTickets;
    private final int validRange;

    /** A point of interest: any state of these blocks, claimable by maxTickets villagers, searched within validRange. */
    public PoiType(Set<Block> blocks, int maxTickets, int validRange) {
        this.blocks = Set.copyOf(blocks);
        this.maxTickets = maxTickets;
        this.validRange = validRange;
    }

    /**
     * Any state of a block matches here; Minecraft's matches only the listed states.
     */
    public boolean is(BlockState state) { return blocks.contains(state.getBlock()); }
}
