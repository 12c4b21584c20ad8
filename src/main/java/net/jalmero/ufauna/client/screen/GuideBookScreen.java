/*
 * Shows a guide book with two modes: an index of two side-by-side scrollable card grids, one per
 * category, and a single-page view that draws one full texture with navigation buttons. Geometry
 * is not cached. getPageLayout, getIndexLayout and getCategoryLayout recompute it from the current
 * width and height on every call, so drawing, hit-testing, wheel scrolling and thumb dragging
 * agree after a resize. The mutable state is the page index into ENTRIES, the front/back flag, the
 * mode, one scroll offset per category and the drag state. After any change to mode or page,
 * updateButtonVisibility must run so the page-only buttons match the mode.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuideBookScreen extends Screen {

    /**
     * Namespace that texture() uses for every page and card image.
     */
    private static final String MODID = "cubeanimals";

    /**
     * Aspect ratio for both the full page and the card images: a page 400 tall is drawn 320 wide.
     */
    private static final float WIDTH_OVER_HEIGHT = 0.8F;

    /**
     * Horizontal room subtracted from the screen width when capping the page width, which leaves
     * space for the side arrows.
     */
    private static final int SCREEN_MARGIN = 100;

    private static final int CARD_PADDING = 3;

    private static final int CARD_TITLE_HEIGHT = 21;

    private static final int CARD_GAP = 7;

    private static final int SCROLL_BAR_WIDTH = 5;

    private static final int SCROLL_BAR_GAP = 3;

    /**
     * Lower bound on the index margin in getIndexLayout; evaluates to 10.
     */
    private static final int INDEX_OUTER_PADDING = 20 / 2;

    /**
     * Vertical space above the category panels, where renderIndex draws the title at 9 pixels
     * below the index top.
     */
    private static final int INDEX_HEADER_HEIGHT = 28;

    private static final int CATEGORY_TITLE_HEIGHT = 20;

    private static final int MAX_CARD_WIDTH = 112;

    /**
     * Viewports at least this wide get two card columns; narrower ones get one.
     */
    private static final int MAX_TWO_COLUMN_VIEWPORT_WIDTH = 220;

    /**
     * Each category gets its own panel and scroll offset. ANIMALS sits in the left panel and OTHER
     * in the right. values() order is the order in which clicks are tested.
     */
    private enum Category {
        ANIMALS(Component.literal("Animals")),
        OTHER(Component.literal("Other"));

        final Component title;

        Category(Component title) {
            this.title = title;
        }
    }

    private enum Mode { INDEX, PAGE }

    /**
     * Front texture plus an optional back texture; a null back means the entry cannot be flipped.
     */
    private static class Page {
        final Identifier front;
        final Identifier back;

        Page(Identifier front) {
            this(front, null);
        }

        Page(Identifier front, Identifier back) {
            this.front = front;
            this.back = back;
        }

        boolean hasBack() {
            return back != null;
        }
    }

    /**
     * One card in the index and one page in page mode; category decides which panel and scroll
     * offset it belongs to.
     */
    private static class Entry {
        final Category category;

        final Component name;

        final Page page;

        Entry(Category category, Component name, Page page) {
            this.category = category;
            this.name = name;
            this.page = page;
        }
    }

    /**
     * Scrollbar track and thumb in screen coordinates. maxScroll 0 means the content fits; the
     * thumb then spans the whole track and callers ignore it.
     */
    private record ScrollbarData(int x, int y, int width, int height, int thumbY, int thumbHeight, int maxScroll) {}

    /**
     * Array order is the page order for the arrow buttons and keys, and within each category it is
     * the card order. The page field stores an index into this array, so navigation crosses from
     * the last animal into the first OTHER entry.
     */
    private static final Entry[] ENTRIES = {
            entry(Category.ANIMALS, "Snail", "page_snail"),
            entry(Category.ANIMALS, "Bison", "page_bison"),
            entry(Category.ANIMALS, "Piranha", "page_piranha"),
            entry(Category.ANIMALS, "Crocodile", "page_crocodile"),
            entry(Category.ANIMALS, "Toucan", "page_toucan"),
            entry(Category.ANIMALS, "Moose", "page_moose", "page_moose2"),
            entry(Category.ANIMALS, "Fennec", "page_fennec"),
            entry(Category.ANIMALS, "Black Bear", "page_blackbear"),
            entry(Category.ANIMALS, "Barn Owl", "page_barnowl", "page_barnowl2"),
            entry(Category.ANIMALS, "Snow Leopard", "page_snowleopard"),
            entry(Category.ANIMALS, "Capuchin", "page_capuchin", "page_capuchin2"),
            entry(Category.ANIMALS, "Chameleon", "page_chameleon", "page_chameleon2"),
            entry(Category.ANIMALS, "Cricket", "page_cricket"),
            entry(Category.ANIMALS, "Elephant", "page_elephant", "page_elephant2"),
            entry(Category.ANIMALS, "Mouse", "page_mouse"),
            entry(Category.ANIMALS, "Shark", "page_shark"),
            entry(Category.ANIMALS, "Sawfish", "page_sawfish", "page_sawfish2"),
            entry(Category.ANIMALS, "Red Deer", "page_reddeer", "page_reddeer2"),
            entry(Category.ANIMALS, "Komodo Dragon", "page_komododragon"),
            entry(Category.ANIMALS, "Tiger", "page_tiger"),
            entry(Category.ANIMALS, "Eagle", "page_eagle", "page_eagle2"),
            entry(Category.ANIMALS, "Rattlesnake", "page_rattlesnake"),
            entry(Category.ANIMALS, "Marmot", "page_marmot"),
            entry(Category.ANIMALS, "Antelope", "page_antelope"),
            entry(Category.ANIMALS, "Roe Deer", "page_roedeer"),
            entry(Category.ANIMALS, "Reindeer", "page_reindeer"),
            entry(Category.ANIMALS, "Walrus", "page_walrus"),

            entry(Category.OTHER, "Transporter", "page_transporter"),
            entry(Category.OTHER, "Hunter", "page_hunter"),
            entry(Category.OTHER, "Sleep Arrow", "page_sleep_arrow"),
            entry(Category.OTHER, "Water Arrow", "page_water_arrow"),
            entry(Category.OTHER, "Chameleon Skin", "page_chameleon_skin"),
            entry(Category.OTHER, "Camouflage", "page_camouflage"),
            entry(Category.OTHER, "Poisons", "page_poisons"),
            entry(Category.OTHER, "Hardtack", "page_hardtack"),
            entry(Category.OTHER, "Eagle Nest", "page_eaglenest"),
            entry(Category.OTHER, "Elephant Equipment", "page_elephant_equipment"),
            entry(Category.OTHER, "Landing Net", "page_landing_net"),
            entry(Category.OTHER, "Saw Sword", "page_saw_sword"),
            entry(Category.OTHER, "Red Deer Antlers", "page_reddeer_antlers"),
            entry(Category.OTHER, "Taxidermy Block", "page_taxidermy_block"),
            entry(Category.OTHER, "Taxidermy Plaque", "page_taxidermy_plaque")
    };

    /**
     * Builds an entry with only a front texture; its flip button stays hidden.
     */
    private static Entry entry(Category category, String name, String front) {
        return new Entry(category, Component.literal(name), new Page(texture(front)));
    }

    /**
     * Builds an entry with a back texture, which enables the flip button for that page.
     */
    private static Entry entry(Category category, String name, String front, String back) {
        return new Entry(category, Component.literal(name), new Page(texture(front), texture(back)));
    }

    /**
     * "page_snail" becomes cubeanimals:textures/gui/page_snail.png.
     */
    private static Identifier texture(String name) {
        return Identifier.fromNamespaceAndPath(MODID, "textures/gui/" + name + ".png");
    }

    /**
     * Global index into ENTRIES, not a per-category index; changePage keeps it in [0,
     * ENTRIES.length).
     */
    private int page = 0;
    /**
     * True shows the back texture; every page change or mode change resets it so a new page opens
     * on its front.
     */
    private boolean showBack = false;
    private Mode mode = Mode.INDEX;
    private double animalsScroll = 0D;
    private double otherScroll = 0D;
    /**
     * Category whose thumb is being dragged, or null; set on a left click on a thumb and cleared
     * on any mouse release.
     */
    private Category draggingScrollbar = null;
    /**
     * Distance from the thumb top to the grab point, so the thumb does not jump to the cursor when
     * dragging starts.
     */
    private double dragOffset = 0D;

    private Button previousButton;
    private Button nextButton;
    private Button flipButton;
    private Button indexButton;

    public GuideBookScreen() {
        super(Component.translatable("item.cubeanimals.guide_book"));
    }

    @Override
    protected void init() {
        super.init();

        // Button positions are derived from the page rectangle, so the arrows hug the page
        // whatever its size.
        PageLayout pageLayout = getPageLayout();

        // Sizes scale with the window but have floors: at 854 wide the margin is max(6,17)=17, the
        // close button max(20,34)=34 and the arrows max(20,25)=25.
        int margin = Math.max(6, (int) (this.width * 0.02F));
        int closeSize = Math.max(20, (int) (this.width * 0.04F));
        int arrowSize = Math.max(20, (int) (this.width * 0.03F));
        int navigationHeight = Math.max(36, (int) (this.height * 0.08F));

        this.addRenderableWidget(Button.builder(Component.literal("X"), button -> this.onClose())
                .bounds(this.width - margin - closeSize - 2, margin + 2, closeSize, closeSize)
                .build());

        // Arrows sit 5 pixels outside the page edges, clamped to stay at least 2 pixels inside the
        // screen.
        int previousX = Math.max(2, pageLayout.x() - arrowSize - 5);
        int nextX = Math.min(this.width - arrowSize - 2, pageLayout.x() + pageLayout.width() + 5);
        // Centres the tall arrow buttons vertically on the page.
        int navigationY = pageLayout.y() +(pageLayout.height() / 2) - (navigationHeight / 2);

        this.previousButton = this.addRenderableWidget(Button.builder(Component.literal("<"), button -> this.changePage(-1))
                .bounds(previousX, navigationY, arrowSize, navigationHeight)
                .build());

        this.nextButton = this.addRenderableWidget(Button.builder(Component.literal(">"), button -> this.changePage(1))
                .bounds(nextX, navigationY, arrowSize, navigationHeight)
                .build());

        // Toggles only when the current entry has a back; for front-only pages the button is
        // hidden and a press would do nothing.
        this.flipButton = this.addRenderableWidget(Button.builder(Component.literal("⟲"), button -> {
                    if (ENTRIES[this.page].page.hasBack()) {
                        this.showBack = !this.showBack;
                    }
                })
                .bounds(nextX, pageLayout.y() + pageLayout.height() - 30, 30, 30)
                .build());

        // Placed 10 pixels left of the previous arrow, level with the page top.
        this.indexButton = this.addRenderableWidget(Button.builder(Component.literal("☰"), button -> this.openIndex())
                .bounds(previousX - 10, pageLayout.y(), 30, 30)
                .build());

        // A new size can lower each category's maximum scroll, so existing offsets are pulled back
        // into range.
        this.clampScrolls();
        // Buttons start visible, so without this the page-only buttons would show over the index
        // after every init.
        this.updateButtonVisibility();
    }

    /**
     * entryIndex is the global ENTRIES index returned by findEntryAt.
     */
    private void openEntry(int entryIndex) {
        this.page = entryIndex;
        this.mode = Mode.PAGE;
        this.showBack = false;
        this.updateButtonVisibility();
    }

    private void openIndex() {
        this.mode = Mode.INDEX;
        this.showBack = false;
        this.updateButtonVisibility();
    }

    /**
     * floorMod wraps both ways: with 42 entries, going back from 0 gives 41 and going forward from
     * 41 gives 0.
     */
    private void changePage(int direction) {
        this.page = Math.floorMod(this.page + direction, ENTRIES.length);
        this.showBack = false;
        this.updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // Returns early until init has created the buttons, since all four are assigned there
        // together.
        if (this.previousButton == null) {
            return;
        }

        boolean pageMode = this.mode == Mode.PAGE;
        this.previousButton.visible = pageMode;
        this.nextButton.visible = pageMode;
        this.indexButton.visible = pageMode;
        // Flip appears only in page mode and only for entries that have a back texture.
        this.flipButton.visible = pageMode && ENTRIES[this.page].page.hasBack();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int keyCode = event.key();
        // Raw GLFW key codes (256 Escape, 263 Left, 262 Right). Escape falls through to super in
        // index mode, so the screen's normal handling applies there.
        if (keyCode == 256 && this.mode == Mode.PAGE) {
            this.openIndex();
            return true;
        }
        // Arrow keys page only in page mode; in the index they fall through to super.
        if (this.mode == Mode.PAGE) {
            if (keyCode == 263) {
                this.changePage(-1);
                return true;
            }

            if (keyCode == 262) {
                this.changePage(1);
                return true;
            }
        }

        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, so pressing a button never also opens a card underneath it.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }

        // Dragging and card opening respond only to the left button (0). Scrollbar thumbs are tested
        // before cards because the thumb overlaps the viewport's right edge.
        if (this.mode == Mode.INDEX && event.button() == 0) {
            for (Category category : Category.values()) {
                ScrollbarData bar = this.getScrollbarData(category);
                if (bar.maxScroll() > 0 && contains(event.x(), event.y(),
                        bar.x(), bar.thumbY(), bar.width(), bar.thumbHeight())) {
                    this.draggingScrollbar = category;
                    // Records where inside the thumb the press landed; mouseDragged subtracts it
                    // so the thumb moves with the cursor.
                    this.dragOffset = event.y() - bar.thumbY();
                    return true;
                }
            }

            for (Category category : Category.values()) {
                // Returns a global ENTRIES index or -1. Both viewports are tested, but they sit in
                // separate panels, so a click lands in at most one.
                int entryIndex = this.findEntryAt(category, event.x(), event.y());
                if (entryIndex >= 0) {
                    this.openEntry(entryIndex);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.mode == Mode.INDEX && scrollY != 0D) {
            for (Category category : Category.values()) {
                CategoryLayout layout = this.getCategoryLayout(category);
                if (contains(mouseX, mouseY, layout.x(), layout.y(), layout.width(), layout.height())) {
                    // Step is 35% of a card's height with a floor of 24 pixels: a 153-pixel card
                    // gives 53.55. A positive scrollY, from wheel up, lowers the offset and moves
                    // the cards down; setScroll clamps the result.
                    double step = Math.max(24D, layout.cardHeight() * 0.35D);
                    this.setScroll(category, this.getScroll(category) - scrollY * step);
                    return true;
                }
            }
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (this.draggingScrollbar == null) {
            return super.mouseDragged(event, dragX, dragY);
        }

        ScrollbarData bar = this.getScrollbarData(this.draggingScrollbar);
        // Content may no longer overflow after a resize; the drag is still consumed so it does not
        // reach other handlers.
        if (bar.maxScroll() == 0) {
            return true;
        }

        // Maps the thumb's travel linearly onto the scroll range: with a 300 track and a 60 thumb
        // the travel is 240, so a thumb 120 below the track top gives half of maxScroll.
        double thumbTravel = bar.height() - bar.thumbHeight();
        double thumb = event.y() - this.dragOffset - bar.y();
        thumb = clamp(thumb, 0D, thumbTravel);
        double scroll = (thumb / thumbTravel) * bar.maxScroll();
        this.setScroll(this.draggingScrollbar, scroll);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Ends any thumb drag whatever button was released, then lets the widgets handle the
        // release.
        this.draggingScrollbar = null;
        return super.mouseReleased(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Dims the world behind, then draws the mode's content; super runs last so the buttons
        // draw on top.
        graphics.fill(0, 0, this.width, this.height, 0x99000000);

        if (this.mode == Mode.INDEX) {
            this.renderIndex(graphics, mouseX, mouseY);
        } else {
            this.renderPage(graphics);
        }

        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    private void renderPage(GuiGraphicsExtractor graphics) {
        Entry currentEntry = ENTRIES[this.page];
        Page currentPage = currentEntry.page;
        // The back is used only when it was toggled on and actually exists.
        Identifier texture = this.showBack && currentPage.hasBack() ? currentPage.back : currentPage.front;
        PageLayout layout = this.getPageLayout();

        // Texture size equals the drawn size, so the whole texture is stretched onto the page
        // rectangle from UV origin 0,0.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                texture,

                layout.x(),
                layout.y(),

                0.0F,
                0.0F,

                layout.width(),
                layout.height(),

                layout.width(),
                layout.height()
        );
    }

    private void renderIndex(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        IndexLayout index = this.getIndexLayout();
        graphics.fill(index.x(), index.y(), index.x() + index.width(), index.y() + index.height(), 0xE018120E);
        graphics.outline(index.x(), index.y(), index.width(), index.height(), 0xFF8A6846);
        // Title is centred on the screen, inside the header band above the category panels.
        graphics.centeredText(this.font, this.title, this.width / 2, index.y() + 9, 0xFFFFFFFF);

        this.renderCategory(graphics, Category.ANIMALS, mouseX, mouseY);
        this.renderCategory(graphics, Category.OTHER, mouseX, mouseY);
    }

    private void renderCategory(GuiGraphicsExtractor graphics, Category category, int mouseX, int mouseY) {
        CategoryLayout layout = this.getCategoryLayout(category);
        int count = this.countEntries(category);
        graphics.fill(layout.x(), layout.y(), layout.x() + layout.width(), layout.y() + layout.height(), 0xCC2A2018);
        graphics.outline(layout.x(), layout.y(), layout.width(), layout.height(), 0xFF6E5238);
        graphics.centeredText(
                this.font, Component.literal(category.title.getString() + " (" + count + ")"),
                layout.x() + (layout.width() / 2), layout.y() + 6, 0xFFFFE6B5
        );

        // The dark fill marks the viewport; the scissor then clips cards so partly scrolled cards
        // are cut at its edges.
        graphics.fill(layout.viewportX(), layout.viewportY(), layout.viewportX() + layout.viewportWidth(), layout.viewportY() + layout.viewportHeight(), 0xAA0D0A08);
        graphics.enableScissor(layout.viewportX(), layout.viewportY(),
                layout.viewportX() + layout.viewportWidth(),
                layout.viewportY() + layout.viewportHeight());

        int localIndex = 0;
        double scroll = this.getScroll(category);
        for (Entry entry : ENTRIES) {
            if (entry.category != category) {
                continue;
            }

            // Cards fill row by row: with two columns, the sixth card of a category (localIndex 5)
            // goes to row 2, column 1.
            int row = localIndex / layout.columns();
            int column = localIndex % layout.columns();
            int cardX = layout.gridX() + column * (layout.cardWidth() + CARD_GAP);
            // The scroll offset is truncated to whole pixels; findEntryAt uses the same formula,
            // so clicks match what is drawn.
            int cardY = layout.viewportY() + row * (layout.cardHeight() + CARD_GAP) - (int) scroll;

            // Skips cards entirely above or below the viewport; the scissor trims the rest.
            if (cardY + layout.cardHeight() >= layout.viewportY() && cardY <= layout.viewportY() + layout.viewportHeight()) {
                // Hover also requires the cursor inside the viewport, so a card's clipped-off part
                // never highlights.
                boolean hovered = contains(mouseX, mouseY, cardX, cardY, layout.cardWidth(), layout.cardHeight())
                        && contains(mouseX, mouseY, layout.viewportX(), layout.viewportY(), layout.viewportWidth(), layout.viewportHeight());
                this.renderEntryCard(graphics, entry, cardX, cardY, layout, hovered);
            }

            localIndex++;
        }

        // Scissor is released before the scrollbar is drawn; the bar lies inside the viewport's
        // right edge, over the cards.
        graphics.disableScissor();
        this.renderScrollbar(graphics, category, layout);
    }

    private void renderEntryCard(GuiGraphicsExtractor graphics, Entry entry, int cardX, int cardY, CategoryLayout layout, boolean hovered) {
        int border = hovered ? 0xFFFFD36A : 0xFF725438;
        graphics.fill(cardX, cardY, cardX + layout.cardWidth(), cardY + layout.cardHeight(), hovered ? 0xFFF3DDB0 : 0xFFE0CAA0);
        graphics.outline(cardX, cardY, layout.cardWidth(), layout.cardHeight(), border);

        // The image is inset by the padding on the top, left and right; its height comes from the
        // layout, so it keeps the page aspect ratio.
        int imageX = cardX + CARD_PADDING;
        int imageY = cardY + CARD_PADDING;
        int imageWidth = layout.cardWidth() - CARD_PADDING * 2;

        graphics.blit(
                RenderPipelines.GUI_TEXTURED, entry.page.front,

                imageX, imageY,

                0.0F, 0.0F,

                imageWidth, layout.imageHeight(),

                imageWidth, layout.imageHeight()
        );

        // Dark strip under the image holds the entry name; its top is padding+2 below the image.
        graphics.fill(cardX + 2, cardY + layout.imageHeight() + (CARD_PADDING + 2), cardX + layout.cardWidth() - 2, cardY + layout.cardHeight() - 2, 0xCC2B2119);
        graphics.centeredText(this.font, entry.name, cardX + (layout.cardWidth() / 2), cardY + layout.imageHeight() + (CARD_PADDING + 5), 0xFFFFFFFF);
    }

    private void renderScrollbar(GuiGraphicsExtractor graphics, Category category, CategoryLayout layout) {
        int contentHeight = this.getContentHeight(category, layout);
        // Nothing is drawn when the content fits in the viewport.
        int maxScroll = Math.max(0, contentHeight - layout.viewportHeight());
        if (maxScroll <= 0) {
            return;
        }

        int trackX = layout.viewportX() + layout.viewportWidth() - SCROLL_BAR_WIDTH;
        int trackY = layout.viewportY();
        int trackHeight = layout.viewportHeight();

        graphics.fill(trackX, trackY, trackX + SCROLL_BAR_WIDTH, trackY + trackHeight, 0x66000000);

        // Thumb length is proportional to the visible fraction, with an 18-pixel floor: a 300
        // track over 1000 of content gives 90.
        int thumbHeight = Math.max(18, trackHeight * trackHeight / contentHeight);
        int thumbTravel = trackHeight - thumbHeight;
        // Same arithmetic as getScrollbarData, so the drawn thumb and the draggable area coincide.
        int thumbY = trackY + (int) ((this.getScroll(category) / maxScroll) * thumbTravel);
        graphics.fill(trackX, thumbY, trackX + SCROLL_BAR_WIDTH, thumbY + thumbHeight, 0xFFD2AD72);
    }

    private int findEntryAt(Category category, double mouseX, double mouseY) {
        CategoryLayout layout = this.getCategoryLayout(category);

        // Points outside the viewport are rejected first, so cards scrolled out of view cannot be
        // clicked through the header or panel border.
        if (!contains(mouseX, mouseY, layout.viewportX(), layout.viewportY(), layout.viewportWidth(), layout.viewportHeight())) {
            return -1;
        }

        int localIndex = 0;
        double scroll = this.getScroll(category);

        // Walks all entries to keep the global index but counts only this category's cards,
        // repeating renderCategory's grid formula; the two must change together.
        for (int globalIndex = 0; globalIndex < ENTRIES.length; globalIndex++) {
            Entry entry = ENTRIES[globalIndex];
            if (entry.category != category) {
                continue;
            }

            int row = localIndex / layout.columns();
            int column = localIndex % layout.columns();
            int cardX = layout.gridX() + column * (layout.cardWidth() + CARD_GAP);
            int cardY = layout.viewportY() + row * (layout.cardHeight() + CARD_GAP) - (int) scroll;
            if (contains(mouseX, mouseY, cardX, cardY, layout.cardWidth(), layout.cardHeight())) {
                return globalIndex;
            }

            localIndex++;
        }

        return -1;
    }

    private record PageLayout(int x, int y, int width, int height) {}

    private PageLayout getPageLayout() {
        // The page takes 90% of the height and derives its width from the aspect ratio. If that is
        // wider than the screen minus the margin, the width is capped and the height recomputed.
        // At 300x480, height 432 gives width 345; the cap of 200 wins, so the page is 200x250.
        // Max(1, …) keeps sizes positive on tiny windows.
        int pageHeight = Math.max(1, (int) (this.height * 0.9F));
        int pageWidth = Math.max(1, (int)(pageHeight * WIDTH_OVER_HEIGHT));
        int maximumPageWidth = Math.max(1, this.width - SCREEN_MARGIN);

        if (pageWidth > maximumPageWidth) {
            pageWidth = maximumPageWidth;
            pageHeight = Math.max(1, (int)(pageWidth / WIDTH_OVER_HEIGHT));
        }

        return new PageLayout(
                (this.width - pageWidth) / 2,
                (this.height - pageHeight) / 2,
                pageWidth,
                pageHeight
        );
    }

    private record IndexLayout(int x, int y, int width, int height) {}

    private IndexLayout getIndexLayout() {
        // Margin is 1/24 of the smaller screen side, at least 10. At 854x480 the margin is 20, the
        // width min(814,760)=760 and the height min(440,520)=440; floors of 180x140 apply.
        int margin = Math.max(INDEX_OUTER_PADDING, Math.min(this.width, this.height) / 24);
        int width = Math.max(180, Math.min(this.width - margin * 2, 760));
        int height = Math.max(140, Math.min(this.height - margin * 2, 520));
        return new IndexLayout((this.width - width) / 2, (this.height - height) / 2, width, height);
    }

    private record CategoryLayout(
            int x,
            int y,
            int width,
            int height,
            int viewportX,
            int viewportY,
            int viewportWidth,
            int viewportHeight,
            int columns,
            int gridX,
            int cardWidth,
            int imageHeight,
            int cardHeight
    ) {}

    private CategoryLayout getCategoryLayout(Category category) {
        IndexLayout index = this.getIndexLayout();
        int outerPadding = 10;
        int categoryGap = 10;
        int indexHeaderHeight = INDEX_HEADER_HEIGHT;
        int categoryTitleHeight = CATEGORY_TITLE_HEIGHT;

        // Splits the index into two equal panels. For a 760x440 index, each panel is
        // (760-20-10)/2=365 wide and 440-28-10=402 tall, and the right panel is shifted by 375.
        int categoryWidth = (index.width() - outerPadding * 2 - categoryGap) / 2;
        int categoryHeight = index.height() - indexHeaderHeight - outerPadding;
        int categoryX = index.x() + outerPadding + (category == Category.OTHER ? categoryWidth + categoryGap : 0);
        int categoryY = index.y() + indexHeaderHeight;

        int viewportX = categoryX + 5;
        int viewportY = categoryY + categoryTitleHeight;
        int viewportWidth = categoryWidth - 10;
        int viewportHeight = categoryHeight - categoryTitleHeight - 5;
        // That 365 panel gives a 355 viewport, which has two columns. The cards area is
        // 355-5-3=347, and (347-7)/2=170 is capped to 112. The grid of 231 is centred 58 in.
        // Images are 106x132 and cards are 153 tall.
        int columns = viewportWidth >= MAX_TWO_COLUMN_VIEWPORT_WIDTH ? 2 : 1;
        int cardsAreaWidth = viewportWidth - SCROLL_BAR_WIDTH - SCROLL_BAR_GAP;
        int calculatedCardWidth = (cardsAreaWidth - (columns - 1) * CARD_GAP) / columns;
        int cardWidth = Math.max(48, Math.min(MAX_CARD_WIDTH, calculatedCardWidth));
        int gridWidth = columns * cardWidth + (columns - 1) * CARD_GAP;
        int gridX = viewportX + Math.max(0, (cardsAreaWidth - gridWidth) / 2);
        int imageWidth = cardWidth - CARD_PADDING * 2;
        int imageHeight = Math.max(1, (int) (imageWidth / WIDTH_OVER_HEIGHT));
        int cardHeight = imageHeight + CARD_TITLE_HEIGHT;

        return new CategoryLayout(categoryX, categoryY, categoryWidth, categoryHeight, viewportX, viewportY, viewportWidth,
                viewportHeight, columns, gridX, cardWidth, imageHeight, cardHeight);
    }

    private int countEntries(Category category) {
        int count = 0;
        for (Entry entry : ENTRIES) {
            if (entry.category == category) {
                count++;
            }
        }
        return count;
    }

    private int getContentHeight(Category category, CategoryLayout layout) {
        int count = this.countEntries(category);
        if (count == 0) {
            return 0;
        }

        // Rounds the row count up: 27 entries in two columns make 14 rows, giving 14*153+13*7=2233
        // pixels of content.
        int rows = (count + layout.columns() - 1) / layout.columns();
        return rows * layout.cardHeight() + (rows - 1) * CARD_GAP;
    }

    private int getMaxScroll(Category category) {
        CategoryLayout layout = this.getCategoryLayout(category);
        // Zero when content fits: in the 377-high viewport above, the animals' 2233 gives 1856,
        // and the other category's 15 entries (8 rows) fit in 1273.
        return Math.max(0, this.getContentHeight(category, layout) - layout.viewportHeight());
    }

    private double getScroll(Category category) {
        // Any category other than ANIMALS uses otherScroll.
        return category == Category.ANIMALS ? this.animalsScroll : this.otherScroll;
    }

    private void setScroll(Category category, double value) {
        // Every write is clamped to [0, maxScroll] for the current layout, which is why mouse
        // handlers pass unclamped values.
        double clamped = clamp(value, 0D, this.getMaxScroll(category));
        if (category == Category.ANIMALS) {
            this.animalsScroll = clamped;
        } else {
            this.otherScroll = clamped;
        }
    }

    /**
     * Re-applies the current offsets through setScroll so they fit the freshly computed layout.
     */
    private void clampScrolls() {
        this.setScroll(Category.ANIMALS, this.animalsScroll);
        this.setScroll(Category.OTHER, this.otherScroll);
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    private static boolean contains(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open bounds: a point on the right or bottom edge is outside, so adjacent rectangles
        // never both match.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Escape reaches this only in index mode, because keyPressed intercepts it in page mode to
     * return to the index.
     */
    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    /**
     * The game keeps running while the book is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Builds the same geometry that renderScrollbar draws, for hit-testing and dragging. When
     * content fits, the thumb fills the track and maxScroll is 0, which mouseClicked and
     * mouseDragged check first.
     */
    private ScrollbarData getScrollbarData(Category category) {
        CategoryLayout layout = this.getCategoryLayout(category);
        int contentHeight = this.getContentHeight(category, layout);
        int maxScroll = Math.max(0, contentHeight - layout.viewportHeight());
        int trackX = layout.viewportX() + layout.viewportWidth() - SCROLL_BAR_WIDTH;
        int trackY = layout.viewportY();
        int trackHeight = layout.viewportHeight();
        if (maxScroll == 0) {
            return new ScrollbarData(trackX, trackY, SCROLL_BAR_WIDTH, trackHeight, trackY, trackHeight, 0);
        }

        int thumbHeight = Math.max(18, trackHeight * trackHeight / contentHeight);
        int thumbTravel = trackHeight - thumbHeight;
        int thumbY = trackY + (int) ((this.getScroll(category) / maxScroll) * thumbTravel);
        return new ScrollbarData(trackX, trackY, SCROLL_BAR_WIDTH, trackHeight, thumbY, thumbHeight, maxScroll);
    }

}
