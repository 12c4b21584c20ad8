/*
 * Per-frame roe deer snapshot: the inherited living-entity fields plus the variant number.
 */
package net.jalmero.ufauna.entity.client.RoeDeer;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class RoedeerRenderState extends LivingEntityRenderState  {
    public int variant;
}
