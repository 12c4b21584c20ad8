/*
 * Holds the per-frame rattlesnake values that RattleSnakeRenderer copies from the entity for the
 * model and the texture choice.
 */
package net.jalmero.ufauna.entity.client.RattleSnake;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class RattleSnakeRenderState extends LivingEntityRenderState {
    public boolean coiledUp;
    public float partialTicks;
    public int coiledTicks;

    public boolean attacking;
    public int attackTicks;

    public int variant;
}
