// Stand-in for Minecraft's EntityRenderState: what a renderer copies from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public boolean isInvisible;
}
