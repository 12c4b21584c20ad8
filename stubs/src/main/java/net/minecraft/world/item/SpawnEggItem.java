// Stand-in for Minecraft's SpawnEggItem: spawns its entity type where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) { super(properties); }

    /** On a block: spawns in the clicked block if it is air or water, else in front of the clicked face. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        // Unlike Minecraft, a spawner clicked here keeps its mob.
        boolean open = level.getBlockState(clicked).isAir() || !level.getFluidState(clicked).isEmpty();
        BlockPos pos = open ? clicked : clicked.relative(context.getClickedFace());
        return spawn(level, pos, context.getPlayer(), context.getItemInHand());
    }

    /** In the air: works only while the player stands in water, spawning there. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Minecraft instead spawns at a water source the player looks at, not where it stands.
        if (!player.isInWater()) return InteractionResult.PASS;
        return spawn(level, player.blockPosition(), player, player.getItemInHand(hand));
    }

    private InteractionResult spawn(Level level, BlockPos pos, Player player, ItemStack stack) {
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        EntityType<?> type = getSpawnEggType();
        Entity entity = type == null ? null : type.create(server, EntitySpawnReason.SPAWN_ITEM_USE);
        if (entity == null) return InteractionResult.FAIL;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.setYRot(server.getRandom().nextFloat() * 360.0f);
        if (entity instanceof Mob mob) mob.finalizeSpawn(server, server.getCurrentDifficultyAt(pos), EntitySpawnReason.SPAWN_ITEM_USE, null);
        server.addFreshEntity(entity);
        if (player == null || !player.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
