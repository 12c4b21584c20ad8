// Stand-in for Minecraft's TippableArrowRenderer: the renderer for arrows (copies position; no model to submit).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.projectile.arrow.Arrow;

public class TippableArrowRenderer extends EntityRenderer<Arrow, EntityRenderState> {
    public TippableArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public EntityRenderState createRenderState() {
        return new EntityRenderState();
    }
}
