/*
 * Renders the reindeer entity, choosing between an adult and a baby model and texture on each
 * frame. extractRenderState copies the entity's baby flag into the render state, and both
 * getTextureLocation and submit read that flag.
 */
package net.jalmero.ufauna.entity.client.Reindeer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ReindeerEntity;

public class ReindeerRenderer extends MobRenderer<ReindeerEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {
    /**
     * Both models live for the renderer's lifetime and are swapped into the inherited model field
     * at submit time.
     */
    private final EntityModel<LivingEntityRenderState> adultModel;
    private final EntityModel<LivingEntityRenderState> babyModel;

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "cubeanimals", "textures/entity/reindeer/reindeer.png"
    );

    private static final Identifier TEXTURE_BABY = Identifier.fromNamespaceAndPath(
            "cubeanimals", "textures/entity/reindeer/baby_reindeer.png"
    );

    public ReindeerRenderer(EntityRendererProvider.Context ctx) {
        // 0.8f is the shadow radius; the model handed to super is an instance separate from
        // adultModel.
        super(ctx, new ReindeerModel(ctx.bakeLayer(ReindeerModel.LAYER)), 0.8f);
        this.adultModel = new ReindeerModel(ctx.bakeLayer(ReindeerModel.LAYER));
        this.babyModel = new ReindeerBabyModel(ctx.bakeLayer(ReindeerBabyModel.LAYER));
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public void extractRenderState(ReindeerEntity entity, LivingEntityRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        // Copied after super runs, so this is the value that submit and getTextureLocation see.
        state.isBaby = entity.isBaby();
    }

    public Identifier getTextureLocation(LivingEntityRenderState state) {
        if (state.isBaby) {
            return TEXTURE_BABY;
        }
        return TEXTURE;
    }

    @Override
    public void submit(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Switch model based on state
        model = state.isBaby ? babyModel : adultModel;
        // The model swap above has to happen before super.submit. It runs on every call because
        // one renderer instance serves every reindeer, and without it the model chosen for the
        // previous entity would carry over to this one.
        super.submit(state, poseStack, collector, camera);
    }
}
