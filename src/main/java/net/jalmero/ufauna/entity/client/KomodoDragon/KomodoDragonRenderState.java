/*
 * Carries the dragon's sleep flag and variant number from the renderer to the model and the
 * texture lookup.
 */
package net.jalmero.ufauna.entity.client.KomodoDragon;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class KomodoDragonRenderState extends LivingEntityRenderState {
    public boolean sleeping;
    public int variant;
}
