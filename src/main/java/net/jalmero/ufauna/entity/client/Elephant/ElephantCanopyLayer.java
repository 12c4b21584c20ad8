/*
 * Adds a second pass that draws the elephant's chair or canopy using a separate ElephantModel
 * supplied by ElephantRenderer. The pass is skipped unless one of the two is fitted. It poses that
 * model from the same render state as the body and textures it through the parent's
 * getTextureLocation, so it follows the variant and saddle choice. It is tinted with the canopy
 * dye color.
 */
package net.jalmero.ufauna.entity.client.Elephant;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class ElephantCanopyLayer extends RenderLayer<ElephantRenderState, ElephantModel> {

    private final ElephantRenderer parent;
    private final ElephantModel fabricModel;

    public ElephantCanopyLayer(net.jalmero.ufauna.entity.client.Elephant.ElephantRenderer parent, ElephantModel fabricModel) {
        super(parent);
        this.parent = parent;
        this.fabricModel = fabricModel;
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            ElephantRenderState state,
            float yRot,
            float xRot
    ) {
        // Either flag alone is enough to draw; with neither set, nothing is submitted.
        if (!state.chair && !state.canopy) return;

        // Posing the second model from the same state keeps the fittings aligned with the body's
        // animation.
        this.fabricModel.setupAnim(state);

        // The model is queued at order 1 rather than the default, and state.color's diffuse value
        // is passed as the tint.
        submitNodeCollector.order(1).submitModel(
                this.fabricModel,
                state,
                poseStack,
                RenderTypes.entityCutout(this.parent.getTextureLocation(state)),
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                state.color.getTextureDiffuseColor(),
                null,
                0
        );
    }
}
