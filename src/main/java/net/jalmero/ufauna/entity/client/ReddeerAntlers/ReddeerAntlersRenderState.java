/*
 * Holds the variant and antler byte that ReddeerAntlersRenderer copies from the antlers entity.
 */
package net.jalmero.ufauna.entity.client.ReddeerAntlers;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ReddeerAntlersRenderState extends LivingEntityRenderState {
    public int variant;
    public byte antlers;
}
