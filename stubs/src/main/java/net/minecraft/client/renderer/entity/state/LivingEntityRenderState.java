// Stand-in for Minecraft's LivingEntityRenderState: body/head rotation, baby flag and walk cycle for one frame.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    /** Head yaw relative to the body, in degrees. */
    public float yRot;
    /** Head pitch in degrees. */
    public float xRot;
    public boolean isBaby;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
