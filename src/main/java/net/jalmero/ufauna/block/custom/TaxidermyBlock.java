/*
 * Defines the taxidermy block, which opens a TaxidermyMenu bound to its own level and position
 * when used.
 */
package net.jalmero.ufauna.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.jalmero.ufauna.client.screen.TaxidermyMenu;

import org.jspecify.annotations.NonNull;

/**
 * The hunter's job site; using it opens the taxidermy menu.
 */
public class TaxidermyBlock extends Block {

    public TaxidermyBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }

    @Override
    protected @NonNull InteractionResult useWithoutItem(@NonNull BlockState state, @NonNull Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull BlockHitResult hit) {
        // Only the server opens the menu, which then reaches the client; the client still returns
        // SUCCESS, so the use counts as handled on both sides.
        if (!level.isClientSide()) {
            // The menu gets a ContainerLevelAccess for this level and position, which it needs for
            // its block and distance check and to hand back its inputs when it closes.
            player.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new TaxidermyMenu(syncId, inventory, ContainerLevelAccess.create(level, pos)),
                    Component.translatable("container.cubeanimals.taxidermy")));
        }
        return InteractionResult.SUCCESS;
    }
}
