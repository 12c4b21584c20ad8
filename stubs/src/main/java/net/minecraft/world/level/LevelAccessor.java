// Stand-in for Minecraft's LevelAccessor: changing blocks, adding and finding entities, scheduled block ticks.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    /** Replaces the block with air (or its fluid), dropping its drops if asked. */
    boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker);

    default boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    boolean addFreshEntity(Entity entity);

    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    List<? extends Player> players();

    /** The closest live player within maxDistance of the entity (any distance when negative). */
    Player getNearestPlayer(Entity entity, double maxDistance);

    Player getPlayerByUUID(UUID uuid);

    RandomSource getRandom();

    /** Runs the block's tick at the position after delay game ticks (once per position and block). */
    void scheduleTick(BlockPos pos, Block block, int delay);
}
