/*
 * Renders the bison with one of two models, choosing the baby model and texture when the entity is
 * a baby and the adult ones otherwise. extractRenderState copies the baby flag onto the render
 * state, and getTextureLocation and submit both read that same flag, so the model and texture
 * chosen for a frame match.
 */
package net.jalmero.ufauna.entity.client.Bison;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.BisonEntity;

public class BisonRenderer extends MobRenderer<BisonEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {
    private final EntityModel<LivingEntityRenderState> adultModel;
    private final EntityModel<LivingEntityRenderState> babyModel;

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/bison/bison.png");
    private static final Identifier TEXTURE_BABY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/bison/bison_baby.png");

    public BisonRenderer(EntityRendererProvider.Context ctx) {
        // Passes a baked adult model and a 1.5 shadow radius to MobRenderer; submit reassigns the
        // model field on every call, so this first model matters only until then.
        super(ctx, new BisonModel(ctx.bakeLayer(BisonModel.LAYER)), 1.5f);

        this.adultModel = new BisonModel(ctx.bakeLayer(BisonModel.LAYER));
        // Baked from its own layer, so the baby model needs that layer registered under
        // BisonBabyModel.LAYER.
        this.babyModel = new BisonBabyModel(ctx.bakeLayer(BisonBabyModel.LAYER));
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public void extractRenderState(BisonEntity entity, LivingEntityRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        // Only the baby flag is copied; later in the frame it selects both the texture and the
        // model.
        state.isBaby = entity.isBaby();
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return state.isBaby ? TEXTURE_BABY : TEXTURE;
    }

    @Override
    public void submit(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                       CameraRenderState camera) {
        // Select the model to be used based on whether the entity is a baby or an adult
        this.model = state.isBaby ? babyModel : adultModel;
        // The model is set before super.submit because one renderer instance draws every bison,
        // and the field would otherwise keep whichever age was drawn last.
        super.submit(state, poseStack, collector, camera);
    }
}
