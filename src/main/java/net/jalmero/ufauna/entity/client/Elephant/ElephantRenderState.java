/*
 * Snapshot of one elephant for one frame, filled by ElephantRenderer.extractRenderState. It holds
 * equipment flags, variant, action and animation counters, the canopy color and tusk flags, which
 * the model and canopy layer read.
 */
package net.jalmero.ufauna.entity.client.Elephant;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.item.DyeColor;
import net.jalmero.ufauna.entity.custom.ElephantAction;

public class ElephantRenderState extends LivingEntityRenderState {

    public boolean tamed;
    public boolean saddle;
    public boolean chair;
    public boolean luggage;
    public boolean canopy;
    public int variant;

    // Action/animation states only used client-side
    public ElephantAction action = ElephantAction.NONE;

    public float actionTicks;
    public int tailState;
    public float tailTicks;
    public int earsState;
    public float earsTicks;
    public boolean attacking;
    public boolean charging;
    public float partialTicks;
    public boolean walking;
    public DyeColor color;
    /**
     * Set by ElephantRenderer from the tusk values. TL and TR need a value above 1, while TL2 and
     * TR2 need one above 0.
     */
    public boolean TL;
    public boolean TL2;
    public boolean TR;
    public boolean TR2;
}
