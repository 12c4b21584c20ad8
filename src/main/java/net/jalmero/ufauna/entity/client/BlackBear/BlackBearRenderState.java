package net.jalmero.ufauna.entity.client.BlackBear;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;

/**
 * Per-frame copy of the bear's data, filled in by BlackBearRenderer.extractRenderState.
 */
public class BlackBearRenderState extends LivingEntityRenderState {
	public boolean holdingBerries;
	public boolean holdingHoney;
	public int eatTicks;
	/**
	 * Whole ticks only; since the tick delta is below 1, this is normally 0.
	 */
	public int partialTicks;
	public int standing;
	public boolean sitting;
	public boolean tamed;

	// The rendered entity, so that render layers can access it
	public BlackBearEntity entity;
}
