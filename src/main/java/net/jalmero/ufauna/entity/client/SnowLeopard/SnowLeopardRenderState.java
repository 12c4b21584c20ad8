/*
 * Per-frame data for the snow leopard model; of the fields added here, setupAnim reads only
 * sitting.
 */
package net.jalmero.ufauna.entity.client.SnowLeopard;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SnowLeopardRenderState extends LivingEntityRenderState {
    public int variant;

    public boolean sitting;
    public boolean tamed;
}
