/*
 * Holds per-frame barn owl data that the renderer fills in and BarnOwlModel.setupAnim reads, in
 * addition to the living-entity fields.
 */
package net.jalmero.ufauna.entity.client.BarnOwl;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class BarnOwlRenderState extends LivingEntityRenderState {
    public int animationOffset;
    public boolean flying;
    public int flyTicks;
    public float partialTicks;
    public boolean sitting;
    public boolean lecternSitting;
    public boolean tamed;
}
