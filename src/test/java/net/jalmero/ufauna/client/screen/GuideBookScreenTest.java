/*
 * Tests the guide book screen: how it opens, and how it moves between the index of cards, single
 * pages and page backs. The tests read what the screen draws by recording its blit calls. A single
 * texture means one page is shown; more than one means the index is shown. Clicks are placed at
 * the coordinates taken from those draw calls or from buttons found by their label.
 */
package net.jalmero.ufauna.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuideBookScreenTest extends ModTest {
    private GuideBookScreen screen;

    @AfterEach
    void closeScreen() {
        // Clears the open screen after each test, so the next test starts with none.
        Minecraft.getInstance().setScreen(null);
    }

    /** The textures the screen draws, in order. */
    private List<String> drawn() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        // Keeps only the blit calls and returns the path of each one's texture identifier, in
        // drawing order.
        return graphics.calls().stream().filter(c -> c.name().equals("blit")).map(c -> ((Identifier) c.args().getFirst()).getPath()).toList();
    }

    private void click(int x, int y, int mouseButton) {
        // Moves the click 2 pixels inside the element's top-left corner, so it lands within its
        // bounds.
        screen.mouseClicked(new MouseButtonEvent(x + 2, y + 2, mouseButton), false);
    }

    /** In the index, left-clicks the card showing the page. */
    private void openCard(String page) {
        GuiGraphicsExtractor index = new GuiGraphicsExtractor();
        screen.extractRenderState(index, 0, 0, 0);
        GuiGraphicsExtractor.Call card = index.calls().stream()
                .filter(c -> c.name().equals("blit") && c.args().getFirst().toString().endsWith(page + ".png")).findFirst().orElseThrow();
        click((int) card.args().get(1), (int) card.args().get(2), 0);
    }

    private Button button(String label) {
        // Finds a child by the exact label text; orElseThrow fails the test if no child has that
        // label.
        return screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void press(String label) {
        click(button(label).getX(), button(label).getY(), 0);
    }

    @Test
    void usingTheGuideBookOnTheClientOpensItsScreenWhosePageButtonsTurnThePages() {
        ItemStack book = new ItemStack(ModItems.GUIDE_BOOK);
        player.setItemInHand(InteractionHand.MAIN_HAND, book);
        player.gameMode.useItem(player, level, book, InteractionHand.MAIN_HAND);
        // Using the book against the server-side level opens no screen.
        assertNull(Minecraft.getInstance().screen);
        // Using it against a client level opens the guide book screen.
        assertTrue(player.gameMode.useItem(player, new ClientLevel(0), book, InteractionHand.MAIN_HAND).consumesAction());
        screen = assertInstanceOf(GuideBookScreen.class, Minecraft.getInstance().screen);

        openCard("page_snail");
        assertEquals(List.of("textures/gui/page_snail.png"), drawn());

        press(">");
        assertEquals(List.of("textures/gui/page_bison.png"), drawn());
        press("<");
        press("<");
        // From the bison page, two steps back pass the snail page and land on the taxidermy plaque
        // page, which comes right before the snail.
        assertEquals(List.of("textures/gui/page_taxidermy_plaque.png"), drawn());
        press("☰");
        // The ☰ button goes back to the index, which draws more than one texture.
        assertTrue(drawn().size() > 1);
    }

    @Test
    void theArrowKeysTurnThePagesAndEscapeGoesBackToTheIndex() {
        Minecraft.getInstance().setScreen(screen = new GuideBookScreen());
        openCard("page_snail");
        // GLFW key codes: 262 is the right arrow, 263 the left arrow and 256 Escape.
        screen.keyPressed(new KeyEvent(262, 0, 0));
        assertEquals(List.of("textures/gui/page_bison.png"), drawn());
        screen.keyPressed(new KeyEvent(263, 0, 0));
        assertEquals(List.of("textures/gui/page_snail.png"), drawn());
        screen.keyPressed(new KeyEvent(256, 0, 0));
        assertTrue(drawn().size() > 1);
        // Escape goes back to the index without closing the book screen.
        assertEquals(screen, Minecraft.getInstance().screen);
    }

    @Test
    void theFlipButtonShowsTheBackOfATwoSidedPageOnly() {
        Minecraft.getInstance().setScreen(screen = new GuideBookScreen());
        openCard("page_bison");
        // The bison page has only one side, so the flip button is hidden.
        assertFalse(button("⟲").visible);

        // Four steps forward from the bison page reach the moose page.
        for (int i = 0; i < 4; i++) press(">");
        assertEquals(List.of("textures/gui/page_moose.png"), drawn());
        press("⟲");
        assertEquals(List.of("textures/gui/page_moose2.png"), drawn());
        // Moving forward from a page's back goes to the next page, fennec.
        press(">");
        assertEquals(List.of("textures/gui/page_fennec.png"), drawn());
    }
}
