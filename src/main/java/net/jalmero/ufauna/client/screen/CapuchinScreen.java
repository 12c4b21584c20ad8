/*
 * Draws the client-side screen for CapuchinScreenHandler over a single background texture.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * The capuchin backpack screen: four slots above the player's inventory.
 */
public class CapuchinScreen extends AbstractContainerScreen<CapuchinScreenHandler> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/gui/capuchin.png");

    public CapuchinScreen(CapuchinScreenHandler menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // This makes the panel shorter than the default; the inventory label then sits at 133 - 94
        // = 39, just above the player slots the handler places at y 51.
        this.imageHeight = 133;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The background is drawn first so the slots, items and labels drawn by super end up on
        // top; the texture is read as a 256×256 sheet from its top-left corner.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }
}
