/*
 * Draws the client-side screen for TaxidermyMenu, keeping the default panel size and label
 * positions.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * The taxidermy screen: three input slots and the result slot above the player's inventory.
 */
public class TaxidermyScreen extends AbstractContainerScreen<TaxidermyMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/gui/taxidermy.png");

    public TaxidermyScreen(TaxidermyMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Drawn before super so that slots, items and labels appear over the background; the
        // region read is imageWidth × imageHeight from the top-left of a 256×256 texture.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }
}
