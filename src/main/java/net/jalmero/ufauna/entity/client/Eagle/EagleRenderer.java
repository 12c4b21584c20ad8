/*
 * Renders the eagle and switches between the adult and baby models and textures.
 * extractRenderState copies ground contact, flight ticks, the salmon flag and the vanilla walk
 * animation into EagleRenderState. submit then points this.model at the model for the eagle's age
 * before delegating to MobRenderer. The held-salmon layer is attached in the constructor.
 */
package net.jalmero.ufauna.entity.client.Eagle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.EagleEntity;

import org.jspecify.annotations.NonNull;

public class EagleRenderer extends MobRenderer<EagleEntity, EagleRenderState, EntityModel<EagleRenderState>> {

    private final EntityModel<EagleRenderState> adultModel;
    private final EntityModel<EagleRenderState> babyModel;

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/eagle/eagle.png");

    private static final Identifier BABY_TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/eagle/baby_eagle.png");

    public EagleRenderer(EntityRendererProvider.Context context) {
        super(context, new EagleModel(context.bakeLayer(EagleModel.LAYER)), 0.4f);
        // The layer receives this renderer as its parent and the item model resolver it needs to
        // build the salmon.
        this.addLayer(new EagleHeldItemFeatureRenderer(this, context.getItemModelResolver()));

        // Both models are baked once here, so submit only swaps references each frame and never
        // allocates a model.
        this.adultModel = new net.jalmero.ufauna.entity.client.Eagle.EagleModel(context.bakeLayer(EagleModel.LAYER));
        this.babyModel  = new net.jalmero.ufauna.entity.client.Eagle.EagleBabyModel(context.bakeLayer(EagleBabyModel.LAYER));
    }

    @Override
    public @NonNull EagleRenderState createRenderState() {
        return new EagleRenderState();
    }

    @Override
    public @NonNull Identifier getTextureLocation(EagleRenderState state) {
        return state.baby ? BABY_TEXTURE : TEXTURE;
    }

    @Override
    public void extractRenderState(@NonNull EagleEntity entity, @NonNull EagleRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Base client-side animation state
        state.baby = entity.isBaby();
        // Flying means only "not on ground", so it is also true while the eagle jumps or falls.
        state.flying = !entity.onGround();
        state.flyTicks = entity.getFlyAnimTicks();
        state.holdingSalmon = entity.isHoldingSalmon();
        state.partialTicks = partialTicks;

        // Vanilla walk animation
        state.limbSwing = entity.walkAnimation.position(partialTicks);
        state.limbSwingAmount = entity.walkAnimation.speed(partialTicks);

        // The entity is kept so the held-item layer can pass it to the item model resolver.
        state.entity = entity;
    }

    @Override
    public void submit(EagleRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState camera) {

        // This must run before super.submit, which draws with whatever this.model holds. It reads
        // the base isBaby field, so the model is swapped per state rather than fixed at
        // construction.
        this.model = state.isBaby ? babyModel : adultModel;
        super.submit(state, poseStack, collector, camera);
    }
}
