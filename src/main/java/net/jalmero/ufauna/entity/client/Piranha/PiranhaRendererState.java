/*
 * Per-frame piranha values: the swim animation tick count and the fraction of the current tick.
 */
package net.jalmero.ufauna.entity.client.Piranha;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class PiranhaRendererState extends LivingEntityRenderState {
    public int swimTicks;
    public float partialTicks;
}
