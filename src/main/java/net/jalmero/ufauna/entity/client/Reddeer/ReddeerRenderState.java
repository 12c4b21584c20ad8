/*
 * Carries the red deer values that ReddeerRenderer copies each frame: look, sex, antlers, head and
 * ear animation progress, and call state.
 */
package net.jalmero.ufauna.entity.client.Reddeer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ReddeerRenderState extends LivingEntityRenderState {
    public int variant;
    public boolean female;
    public Byte antlers;

    public boolean headState;
    public float headTicks;
    public boolean earsState;
    public float earsTicks;
    public float partialTicks;

    public int callTicks;
    public int callVariant;
}
