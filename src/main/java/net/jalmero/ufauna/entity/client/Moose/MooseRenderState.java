/*
 * Per-frame values that MooseModel.setupAnim reads to pick and scale the moose's pose.
 */
package net.jalmero.ufauna.entity.client.Moose;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class MooseRenderState extends LivingEntityRenderState {
    public boolean saddle;
    public boolean charging;
    public float antlersScale;
    public int variant;
    public boolean sitting;
}
