package net.jalmero.ufauna;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod once per JVM through the stand-in loader, as the start command does, and gives
 * each test a fresh world with a grass floor at y 63 and one player standing on it.
 */
public abstract class ModTest {
    protected static final BlockPos GROUND = new BlockPos(0, 63, 0);

    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeAll
    static void boot() {
        StandInLoader.boot(false);
    }

    @BeforeEach
    void freshWorld() {
        level = StandInLoader.newLevel();
        player = (ServerPlayer) level.players().getFirst();
        floor(Blocks.GRASS_BLOCK, 24);
        player.setPos(0.5, 64, 6.5);
    }

    /** Fills the square of the given radius around x 0, z 0 at y 63. */
    protected void floor(Block block, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.setBlock(new BlockPos(x, GROUND.getY(), z), block.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** The player uses the spawn egg on top of the block at pos; returns the newest entity of that class. */
    protected <T extends Entity> T spawn(Item egg, Class<T> type, BlockPos pos) {
        ItemStack stack = new ItemStack(egg);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return newest(type);
    }

    protected <T extends Entity> T spawn(Item egg, Class<T> type) {
        return spawn(egg, type, GROUND);
    }

    protected <T extends Entity> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).filter(Entity::isAlive).toList();
    }

    protected <T extends Entity> T newest(Class<T> type) {
        return all(type).stream().max(Comparator.comparingInt(Entity::getId)).orElse(null);
    }

    /** The player right-clicks the entity holding the stack in the main hand. */
    protected InteractionResult use(Entity target, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /** The player right-clicks the top of the block at pos holding the stack. */
    protected InteractionResult useOn(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Saves the entity and loads the save into a new entity of its type, as a world reload does. */
    @SuppressWarnings("unchecked")
    protected <T extends Entity> T reload(T entity) {
        TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
        entity.saveWithoutId(output);
        T copy = (T) entity.getType().create(level, EntitySpawnReason.LOAD);
        copy.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), output.buildResult()));
        return copy;
    }
}
