/*
 * Per-frame walrus values read by WalrusModel.setupAnim, where the flags pick the animation and
 * the tick fields plus partialTicks set its time.
 */
package net.jalmero.ufauna.entity.client.Walrus;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class WalrusRenderState extends LivingEntityRenderState {
    public int variant;
    public boolean isInWater;
    public boolean roll;
    public boolean backSwim;
    public float partialTicks;
    public boolean rollBack;
    public int swimTicks;
    public int rollTicks;

}
