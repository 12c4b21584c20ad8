// Stand-in for Minecraft's CameraRenderState: the camera for a frame (nothing about it is used).
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
