/*
 * Per-frame snapshot of fennec fields that the renderer copies from the entity for the model and
 * the texture choice.
 */
package net.jalmero.ufauna.entity.client.Fennec;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class FennecRenderState extends LivingEntityRenderState {
    public boolean sleeping;
    public float partialTicks;

    public int idleTicks;

    public boolean sitting;

    public boolean tamed;
}
