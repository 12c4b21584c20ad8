// Stand-in for Minecraft's ArmedModel: marks a model that can hold items in its arms.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Minecraft's ArmedModel declares translateToHand to place held items; this stub declares nothing.
 */
public interface ArmedModel<S extends EntityRenderState> {
}
