// Stand-in for Minecraft's ItemRenderer: the mod's ItemRendererMixin targets it (adds only a helper); nothing is drawn.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
