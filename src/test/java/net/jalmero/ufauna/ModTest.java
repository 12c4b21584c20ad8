package net.jalmero.ufauna;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod once per JVM through the stand-in loader, as the start command does, and gives
 * each test a fresh world with a grass floor at y 63 and one player standing on it. Natural
 * spawning is off (the spawn_mobs rule), as in the host's game-test worlds, so a test counts only
 * the mobs it placed; SpawnTest turns it back on.
 */
public abstract class ModTest {
    /**
     * The top of the floor. Placed mobs stand at y 64.
     */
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
        level.getGameRules().set(GameRules.SPAWN_MOBS, false);
        // A new level holds exactly one player.
        player = (ServerPlayer) level.players().getFirst();
        floor(Blocks.GRASS_BLOCK, 24);
        // This is the middle of the block six south of the origin, standing on the floor.
        player.setPos(0.5, 64, 6.5);
    }

    /** Fills the square of the given radius around x 0, z 0 at y 63. */
    protected void floor(Block block, int radius) {
        // Both ends are included, so radius 24 fills 49 by 49 blocks.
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
        // Entity ids only grow, so the highest id is the entity spawned last. Returns null if none
        // is alive.
        return newest(type);
    }

    protected <T extends Entity> T spawn(Item egg, Class<T> type) {
        return spawn(egg, type, GROUND);
    }

    protected <T extends Entity> List<T> all(Class<T> type) {
        // Dead entities are left out, so killed mobs are not counted.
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

    /** The player offers a fresh stack of the item until done holds (a chance roll), up to 200 tries. */
    protected boolean offerUntil(Entity target, Item item, BooleanSupplier done) {
        // Each try uses a fresh stack because a try may use up the one held. A false result means
        // all 200 tries failed.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) use(target, new ItemStack(item));
        return done.getAsBoolean();
    }

    /** The player right-clicks the top of the block at pos holding the stack. */
    protected InteractionResult useOn(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** The player fires the arrow item at the target as a bow does (createArrow, aim, add); ticks until it lands (at most 40). */
    protected AbstractArrow shoot(Item arrowItem, Entity target) {
        AbstractArrow arrow = ((ArrowItem) arrowItem).createArrow(level, new ItemStack(arrowItem), player, null);
        // Aims at the middle of the target's height rather than at its feet.
        Vec3 aim = target.position().add(0, target.getBbHeight() / 2, 0).subtract(arrow.position());
        // Flies at 1.5 blocks per tick.
        arrow.setDeltaMovement(aim.normalize().scale(1.5));
        level.addFreshEntity(arrow);
        // The arrow is returned even if it is still flying after 40 ticks.
        for (int i = 0; i < 40 && !arrow.isRemoved() && !arrow.isInGround(); i++) tick(1);
        return arrow;
    }

    /** Saves the entity and loads the save into a new entity of its type, as a world reload does. */
    @SuppressWarnings("unchecked")
    protected <T extends Entity> T reload(T entity) {
        TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
        // No id is written; the new entity's type comes from entity.getType() instead.
        entity.saveWithoutId(output);
        // The cast holds because the copy is made from the entity's own type.
        T copy = (T) entity.getType().create(level, EntitySpawnReason.LOAD);
        copy.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), output.buildResult()));
        return copy;
    }

    /**
     * Two adults from the egg (on the ground and two blocks east), each fed the food by the player;
     * ticks until a baby of the type appears (at most 600 ticks) and returns it, else null.
     */
    protected <T extends AgeableMob> T breed(Item egg, Class<T> type, Item food) {
        T a = spawn(egg, type, GROUND);
        // Two blocks apart, so the two adults are separate but close enough to pair up.
        T b = spawn(egg, type, GROUND.offset(2, 0, 0));
        use(a, new ItemStack(food));
        use(b, new ItemStack(food));
        for (int i = 0; i < 600; i++) {
            tick(1);
            // The adults are never babies, so the first baby found is the offspring.
            T baby = all(type).stream().filter(AgeableMob::isBaby).findFirst().orElse(null);
            if (baby != null) return baby;
        }
        return null;
    }

    /** The positions holding the block within the floor square, from y 60 to 80. */
    protected List<BlockPos> find(Block block) {
        List<BlockPos> found = new ArrayList<>();
        // The box is fixed at ±24, the default floor, whatever radius was passed to floor.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-24, 60, -24), new BlockPos(24, 80, 24))) {
            if (level.getBlockState(pos).is(block)) found.add(pos.immutable());
        }
        return found;
    }

    /** A second player, "Stranger", standing next to the first one. */
    protected ServerPlayer stranger() {
        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        stranger.setPos(player.getX() + 1, player.getY(), player.getZ());
        level.addFreshEntity(stranger);
        return stranger;
    }

    /** How many of the item the player carries in the inventory. */
    protected int inInventory(Item item) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Adds up the counts in every slot, so split stacks are all counted.
            if (player.getInventory().getItem(i).is(item)) count += player.getInventory().getItem(i).getCount();
        }
        return count;
    }

    /** The player steps two blocks north of the entity, faces it and drops the stack, which lands by it. */
    protected ItemEntity dropAt(Entity target, ItemStack stack) {
        player.setPos(target.getX(), target.getY(), target.getZ() - 2);
        // A yaw of 0 faces south, toward the entity two blocks south of the player.
        player.setYRot(0);
        return player.drop(stack, false, Prediction.SERVER_ONLY);
    }

    /**
     * Turns the square of the given radius around x 0, z 0 into water from y 63 down, in a basin
     * of the block (its bed and walls).
     */
    protected void pool(int radius, int depth, Block bed) {
        // The box is one block wider than the radius to make the walls and reaches down to the bed
        // layer. For example, radius 2 and depth 3 give water at x and z -2 to 2, y 61 to 63, with
        // walls at ±3 and the bed at y 60.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-radius - 1, 63 - depth, -radius - 1), new BlockPos(radius + 1, 63, radius + 1))) {
            boolean inside = Math.abs(pos.getX()) <= radius && Math.abs(pos.getZ()) <= radius && pos.getY() > 63 - depth;
            level.setBlock(pos, (inside ? Blocks.WATER : bed).defaultBlockState(), Block.UPDATE_ALL);
        }
    }
}
