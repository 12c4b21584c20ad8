// Stand-in for Minecraft's TextureAtlasSprite: only named as an optional argument of submitModel.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
