/*
 * Per-frame toucan values filled by ToucanRenderer and, with fixed values, by the shoulder layer.
 */
package net.jalmero.ufauna.entity.client.Toucan;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ToucanRendererState extends LivingEntityRenderState {
    public boolean flying;
    public int flyTicks;
    public float partialTicks;
    public boolean sitting;
    public int animationOffset;
}
