/*
 * Per-frame shark snapshot: the living-entity fields plus an attacking flag.
 */
package net.jalmero.ufauna.entity.client.Shark;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SharkRenderState extends LivingEntityRenderState {
    public boolean attacking;
}
