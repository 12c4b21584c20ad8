/*
 * Per-frame sawfish snapshot filled by SawfishRenderer. It carries the integer animTicks together
 * with the frame's partialTicks fraction.
 */
package net.jalmero.ufauna.entity.client.Sawfish;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SawfishRenderState extends LivingEntityRenderState {
    public boolean attacking;
    public boolean digging;
    public int variant;
    public int size;
    public int animTicks;
    public float partialTicks;
}
