/*
 * A per-frame snapshot that the marmot renderer copies from its entity and the held-item layer
 * reads.
 */
package net.jalmero.ufauna.entity.client.Marmot;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.jalmero.ufauna.entity.custom.MarmotEntity;

public class MarmotRenderState extends LivingEntityRenderState {

    public int variant;

    public boolean holdingCookie;
    public boolean holdingHardtack;

    public int eatingTicks;
    public float partialTicks;

    public MarmotEntity entity;
}
