/*
 * Renders the black bear with BlackBearModel plus the held-item layer, and switches to a separate
 * texture once the bear is tamed. Each frame, extractRenderState copies into BlackBearRenderState
 * every entity value that the model and the layer read, including the entity itself, which the
 * item layer needs.
 */
package net.jalmero.ufauna.entity.client.BlackBear;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;

public class BlackBearRenderer extends MobRenderer<BlackBearEntity, BlackBearRenderState, BlackBearModel> {

	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/blackbear/blackbear.png");
	private static final Identifier TEXTURE_TAMED = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/blackbear/blackbear_tamed.png");

	public BlackBearRenderer(EntityRendererProvider.Context ctx) {
		// The layer is added once here, with this renderer as its parent and the context's item
		// model resolver to resolve the held stack.
		super(ctx, new BlackBearModel(ctx.bakeLayer(BlackBearModel.LAYER)), 0.5F);
		// Add the held item feature layer
		this.addLayer(new BlackBearHeldItemFeatureRenderer(this, ctx.getItemModelResolver()));
	}

	@Override
	public BlackBearRenderState createRenderState() {
		// Must return BlackBearRenderState because the model and the item layer read its added
		// fields.
		return new BlackBearRenderState();
	}

	@Override
	public void extractRenderState(BlackBearEntity entity, BlackBearRenderState state, float tickDelta) {
		super.extractRenderState(entity, state, tickDelta);
		// isBaby drives both the model's scaling and the item layer's height.
		state.isBaby = entity.isBaby();

		// copy entity state into the render state
		state.holdingBerries = entity.isHoldingBerries();
		state.holdingHoney = entity.isHoldingHoney();
		state.eatTicks = entity.getEatingTicks();
		state.partialTicks = (int) tickDelta; // truncated to whole ticks
		// standing is passed through as a number; the model acts only on 1 and 2.
		state.standing = entity.getStanding();
		state.sitting = entity.isSitting();
		state.tamed = entity.isTamed();

		// Entity object, used by the held item layer
		state.entity = entity;
	}

	@Override
	public Identifier getTextureLocation(BlackBearRenderState state) {
		// Only the tamed flag changes the texture; babies use the same texture as adults.
		if(state.tamed){
			return TEXTURE_TAMED;
		}
		return TEXTURE;
	}

}
