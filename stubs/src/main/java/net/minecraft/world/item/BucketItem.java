// Stand-in for Minecraft's BucketItem: a filled bucket that pours its fluid where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }


    /** Pours water into the clicked block if it is air, else in front of the clicked face; the hand keeps an empty bucket. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Only water acts here, unlike Minecraft's BucketItem, which pours other fluids too and
        // fills an empty bucket.
        if (content != Fluids.WATER) return InteractionResult.PASS;
        Level level = context.getLevel();
        BlockPos pos = level.getBlockState(context.getClickedPos()).isAir() ? context.getClickedPos() : context.getClickedPos().relative(context.getClickedFace());
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        level.setBlock(pos, Blocks.WATER.defaultBlockState(), 11);
        Player player = context.getPlayer();
        checkExtraContent(player, level, context.getItemInHand(), pos);
        if (player != null && !player.isCreative()) player.setItemInHand(context.getHand(), new ItemStack(Items.BUCKET));
        return InteractionResult.SUCCESS;
    }

    /** Called after the fluid is poured at pos; a plain bucket holds nothing else. */
    public void checkExtraContent(Player player, Level level, ItemStack stack, BlockPos pos) {
    }
}
