/*
 * Renders sharks with a single texture and a model baked once from SharkModel.LAYER. Each frame it
 * copies the baby flag, and whether isPlayerClose(4.0D) holds, into a SharkRenderState.
 */
package net.jalmero.ufauna.entity.client.Shark;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.SharkEntity;

public class SharkRenderer extends MobRenderer<SharkEntity, SharkRenderState, SharkModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/shark/shark.png");

    public SharkRenderer(EntityRendererProvider.Context context) {
        super(context, new SharkModel(context.bakeLayer(SharkModel.LAYER)), 0.7F);
    }

    @Override
    public SharkRenderState createRenderState() {
        return new SharkRenderState();
    }

    @Override
    public void extractRenderState(SharkEntity entity, SharkRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.isBaby = entity.isBaby();
        // Here attacking depends only on player proximity. Unlike the sawfish renderer, no attack
        // status is read from the entity.
        state.attacking = entity.isPlayerClose(4.0D);
    }

    @Override
    public Identifier getTextureLocation(SharkRenderState renderState) {
        return TEXTURE;
    }
}
