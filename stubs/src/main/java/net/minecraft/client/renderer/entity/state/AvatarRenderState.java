// Stand-in for Minecraft's AvatarRenderState: a player's render state (the mod's mixin adds its shoulder/head flags).
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
}
