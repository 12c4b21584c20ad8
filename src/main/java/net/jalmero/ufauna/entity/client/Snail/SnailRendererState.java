/*
 * Per-frame snail snapshot: the climbing flag, the integer tick count with its partialTicks
 * fraction, and the variant number used for texture choice.
 */
package net.jalmero.ufauna.entity.client.Snail;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SnailRendererState extends LivingEntityRenderState {
    public boolean climbing;
    public float partialTicks;
    public int ticks;
    public int variant;
}
