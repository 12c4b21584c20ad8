// Stand-in for Minecraft's Screen: a GUI screen with a title, size and buttons; input goes to buttons first.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** GLFW key code of Escape. */
    private static final int KEY_ESCAPE = 256;
    protected final Component title;
    public int width;
    public int height;
    protected final Font font = new Font();
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }


    /** Sets the size and rebuilds the widgets (called on open and on resize). */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    public List<Button> children() {
        return children;
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (Button button : children) button.extractRenderState(graphics, font, mouseX, mouseY, delta);
    }

    /**
     * Only Escape is handled here, while Minecraft's screen also moves focus with Tab and the
     * arrow keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    /** A left click (button 0) presses the first visible, active button under the cursor. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The clicked button is pressed but not focused, unlike Minecraft, which also focuses the
        // clicked child and starts dragging.
        if (event.button() != 0) return false;
        for (Button button : List.copyOf(children)) {
            if (button.isMouseOver(event.x(), event.y())) {
                button.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }
}
