// Stand-in for Minecraft's LivingEntityRenderer: poses its model from the state, submits it, then runs its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    /** Light value used for every submit: full sky and block light. */
    static final int FULL_BRIGHT = 0xF000F0;
    protected M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M getModel() {
        return model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        float headYaw = (entity.yHeadRot - entity.yBodyRot) % 360.0F;
        state.yRot = headYaw >= 180.0F ? headYaw - 360.0F : headYaw < -180.0F ? headYaw + 360.0F : headYaw;
        state.xRot = entity.getXRot();
        state.isBaby = entity.isBaby();
        state.walkAnimationPos = entity.walkAnimation.position(partialTick);
        state.walkAnimationSpeed = entity.walkAnimation.speed(partialTick);
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        model.setupAnim(state);
        RenderType renderType = getRenderType(state, !state.isInvisible, false, false);
        if (renderType != null) {
            // Light is always full bright and the overlay is always none in this stub, unlike
            // Minecraft, which uses the state's light and the hurt overlay.
            collector.submitModel(model, state, poseStack, renderType, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, getModelTint(state), null, 0);
        }
        if (!state.isInvisible) {
            for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, collector, FULL_BRIGHT, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    /** Null means the body is not drawn. */
    protected RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
        Identifier texture = getTextureLocation(state);
        if (translucent) return RenderTypes.entityTranslucent(texture, false);
        // The glowing flag is ignored here; Minecraft gives an outline render type when a hidden
        // body glows.
        return bodyVisible ? RenderTypes.entityCutout(texture) : null;
    }

    /** ARGB multiplied into the model's colour; white by default. */
    protected int getModelTint(S state) {
        return -1;
    }
}
