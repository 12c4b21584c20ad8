/*
 * Draws the barn owl and swaps between the adult and baby models and textures each frame.
 * extractRenderState copies the flight, sitting, lectern and tamed flags from the entity into a
 * BarnOwlRenderState. submit then picks the model from isBaby before the base renderer draws it,
 * and the model's setupAnim reads those flags.
 */
package net.jalmero.ufauna.entity.client.BarnOwl;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;

public class BarnowlRenderer extends MobRenderer<BarnOwlEntity, BarnOwlRenderState, EntityModel<BarnOwlRenderState>> {

    private final EntityModel<BarnOwlRenderState> adultModel;
    private final EntityModel<BarnOwlRenderState> babyModel;

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/barnowl/barnowl.png");
    private static final Identifier BABY_TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/barnowl/babybarnowl.png");

    public BarnowlRenderer(EntityRendererProvider.Context ctx) {
        // The base class needs a model here, but submit overwrites this.model before each draw.
        super(ctx, new BarnOwlModel(ctx.bakeLayer(BarnOwlModel.LAYER)), 0.4f);
        this.adultModel = new BarnOwlModel(ctx.bakeLayer(BarnOwlModel.LAYER));
        // The baby model is baked from its own layer, separate from the adult one.
        this.babyModel = new BarnOwlBabyModel(ctx.bakeLayer(BarnOwlBabyModel.LAYER));
    }

    @Override
    public BarnOwlRenderState createRenderState() {
        return new BarnOwlRenderState();
    }

    @Override
    public void extractRenderState(BarnOwlEntity entity, BarnOwlRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        // Any time the owl is off the ground it counts as flying, so a fall or a jump also selects
        // the fly animation.
        state.flying = !entity.onGround();
        state.flyTicks = entity.getFlyAnimTicks();
        // The partial tick is kept so the model can add it to flyTicks and get a smooth fly time
        // between ticks.
        state.partialTicks = tickDelta;
        state.sitting = entity.isSitting();
        Level world = entity.level();
        // A lectern counts if it is either at the getOnPos position or at the block below it. This
        // flag is only true while the owl is sitting, which the model's priority order relies on.
        state.lecternSitting = entity.isSitting() && (world.getBlockState(entity.getOnPos().below()).is(Blocks.LECTERN) || world.getBlockState(entity.getOnPos()).is(Blocks.LECTERN));
        state.tamed = entity.isTamed();
    }

    @Override
    public Identifier getTextureLocation(BarnOwlRenderState state) {
        if (state.isBaby) return BABY_TEXTURE;
        return TEXTURE;
    }

    @Override
    public void submit(BarnOwlRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // The model is set before super.submit so that the base renderer poses and draws the one
        // that matches the owl's age.
        this.model = state.isBaby ? babyModel : adultModel;
        super.submit(state, poseStack, collector, camera);
    }


}
