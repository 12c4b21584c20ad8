/*
 * Holds the per-frame eagle values that EagleRenderer.extractRenderState copies for the model and
 * the held-salmon layer. It includes a direct entity reference for resolving the item model.
 */
package net.jalmero.ufauna.entity.client.Eagle;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.jalmero.ufauna.entity.custom.EagleEntity;

public class EagleRenderState extends LivingEntityRenderState {

    public boolean baby;
    public int animationOffset;
    public boolean flying;
    public int flyTicks;
    public float partialTicks;
    public boolean holdingSalmon;
    public float limbSwing;
    public float limbSwingAmount;
    public EagleEntity entity;
}
