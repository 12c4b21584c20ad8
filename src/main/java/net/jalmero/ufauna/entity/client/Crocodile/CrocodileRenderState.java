/*
 * Holds per-frame crocodile fields that CrocodileModel.setupAnim reads to choose its sleeping,
 * swimming or land animation, plus a variant number.
 */
package net.jalmero.ufauna.entity.client.Crocodile;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class CrocodileRenderState extends LivingEntityRenderState {
	public int variant;
	public boolean isInWater;
	public boolean sleeping;
	public boolean onMud;
}
