/*
 * Per-frame snapshot of capuchin flags, filled by CapuchinRenderer's extract step and read to pick
 * the model's animation, head turn, backpack visibility and texture.
 */
package net.jalmero.ufauna.entity.client.Capuchin;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class CapuchinRenderState extends LivingEntityRenderState {

    public boolean climbingStand;
    public boolean climbingUp;
    public boolean climbingDown;
    public int climbingTicks;
    public float partialTicks;
    public boolean noTrees;
    public boolean sitting;
    public boolean backpack;
    public boolean tamed;
    public boolean upsideDownClimbing;
}
