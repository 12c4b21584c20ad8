package net.jalmero.ufauna.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

/**
 * The guide book: using it opens the guide book screen on the client.
 */
public class GuideBookItem extends Item {
    /**
     * Opens GuideBookScreen; set by UltraFaunaClient, so common code never loads a client class.
     */
    public static Runnable openScreen = () -> {};

    public GuideBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NonNull InteractionResult use(@NonNull Level level, @NonNull Player player, @NonNull InteractionHand hand) {
        // The screen opens only on the client. The server still returns SUCCESS, so both sides
        // treat the use as done.
        if (level.isClientSide()) {
            openScreen.run();
        }
        // SUCCESS is returned even when no screen opens.
        return InteractionResult.SUCCESS;
    }
}
