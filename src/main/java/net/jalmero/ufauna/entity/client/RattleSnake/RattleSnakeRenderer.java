/*
 * Turns a rattlesnake entity into a RattleSnakeRenderState each frame and picks its texture from
 * the variant in that state. The state made by createRenderState is the one extractRenderState
 * fills and getTextureLocation reads.
 */
package net.jalmero.ufauna.entity.client.RattleSnake;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.RattleSnakeEntity;

public class RattleSnakeRenderer extends MobRenderer<RattleSnakeEntity, RattleSnakeRenderState, RattleSnakeModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/rattlesnake/rattlesnake.png");
    private static final Identifier TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/rattlesnake/rattlesnake2.png");

    public RattleSnakeRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius; 0 casts no shadow.
        super(context, new RattleSnakeModel(context.bakeLayer(RattleSnakeModel.LAYER)), 0);
    }

    @Override
    public RattleSnakeRenderState createRenderState() {
        return new RattleSnakeRenderState();
    }

    @Override
    public void extractRenderState(RattleSnakeEntity entity, RattleSnakeRenderState state, float partialTick) {
        // Runs first because the base extraction fills walkAnimationSpeed, which the coil test
        // below reads.
        super.extractRenderState(entity, state, partialTick);

        state.isBaby = entity.isBaby();
        state.attacking = entity.isAttacking();
        // Coiled only when the entity reports it, is not attacking and is nearly still, and it
        // reads attacking from the line above, so that assignment must come first. Example:
        // coiled, not attacking, speed 0.05 gives true; the same at speed 0.2 gives false.
        state.coiledUp = entity.isCoiledUp() && !state.attacking && state.walkAnimationSpeed < 0.1;
        state.coiledTicks = entity.getCoiledTicks();
        state.partialTicks = partialTick;
        state.attackTicks = entity.getAttackAnimTicks();

        state.variant = entity.getVariant();
    }

    @Override
    public Identifier getTextureLocation(RattleSnakeRenderState state) {
        // Only variant 1 selects the second texture; 0 and every other value fall through to the
        // first.
        if(state.variant == 1){
            return TEXTURE2;
        }
        return TEXTURE;
    }
}
