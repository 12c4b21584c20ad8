/*
 * Draws capuchin entities. Each frame, extractRenderState copies the entity's flags into a
 * CapuchinRenderState, and CapuchinModel poses itself from that state. getTextureLocation then
 * picks one of three textures from the tamed and sitting flags.
 */
package net.jalmero.ufauna.entity.client.Capuchin;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;

public class CapuchinRenderer extends MobRenderer<CapuchinEntity, CapuchinRenderState, CapuchinModel> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/capuchin/capuchin.png");

    private static final Identifier TEXTURE_TAMED = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/capuchin/capuchin_tamed.png");
    private static final Identifier TEXTURE_TAMED_SITTING = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/capuchin/capuchin_tamed_sitting.png");

    public CapuchinRenderer(EntityRendererProvider.Context ctx) {
        // Bakes the model from its layer; 0.5f is the shadow radius.
        super(ctx, new CapuchinModel(ctx.bakeLayer(CapuchinModel.LAYER)), 0.5f);
    }

    @Override
    public CapuchinRenderState createRenderState() {
        return new CapuchinRenderState();
    }

    @Override
    public void extractRenderState(CapuchinEntity entity, CapuchinRenderState state, float partialTicks) {
        // super fills the shared living-entity fields that the model reads, such as walk position,
        // walk speed and head angles.
        super.extractRenderState(entity, state, partialTicks);
        state.isBaby = entity.isBaby();
        state.climbingUp = entity.isClimbingUp();
        // climbingDown is always false here, so climbingStand is true only when the entity is
        // under a block and climbing up.
        state.climbingDown = false;
        state.climbingStand = entity.isUnderBlock() && (state.climbingUp || state.climbingDown);
        state.climbingTicks = entity.getClimbingTicks();
        // Stored so the model can advance the climbing animation smoothly between ticks.
        state.partialTicks = partialTicks;
        state.noTrees = entity.getNoTrees();
        state.sitting = entity.isSitting();
        state.backpack = entity.hasBackpack();
        state.tamed = entity.isTamed();
        state.upsideDownClimbing = entity.isClimbingUpsideDown();
    }

    @Override
    public Identifier getTextureLocation(CapuchinRenderState state) {
        // Tamed and sitting has its own texture, while an untamed capuchin uses the base texture
        // whether or not it is sitting.
        if(state.tamed && state.sitting){

            return TEXTURE_TAMED_SITTING;
        } else if(state.tamed){

            return TEXTURE_TAMED;
        } else {

            return TEXTURE;
        }
    }
}
