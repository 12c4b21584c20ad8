package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.jalmero.ufauna.entity.custom.RattleSnakeEntity;

/**
 * While the rattlesnake is coiled up (RattleSnakeEntity.tick coils it when a player is within 15
 * blocks) it holds still and faces the nearest player.
 */
public class CoilUpGoal extends Goal {
    private final RattleSnakeEntity snake;

    public CoilUpGoal(RattleSnakeEntity snake) {
        this.snake = snake;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // With no canContinueToUse override, the goal keeps running exactly while the snake is
        // coiled.
        return this.snake.isCoiledUp();
    }

    @Override
    public void start() {
        this.snake.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.snake.getNavigation().stop();
        // Only players within 15 blocks count; with none, the look target is left unchanged this
        // tick.
        Player player = this.snake.level().getNearestPlayer(this.snake, 15.0);
        if (player != null) {
            // Turns at most 30 degrees per tick in yaw and in pitch.
            this.snake.getLookControl().setLookAt(player, 30.0F, 30.0F);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
