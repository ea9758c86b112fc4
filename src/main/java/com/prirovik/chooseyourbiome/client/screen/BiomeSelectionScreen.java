/*
 * Shows a full-screen picker for the biomes listed in an open-selection payload, where the player
 * can search, scroll, pick a row or draw a random entry, and then send the chosen biome id to the
 * server. The constructor copies the list and filters it, and init lays out every region and
 * builds the widgets. Search edits, row clicks, scrolling and scrollbar clicks change
 * filteredBiomes, firstVisible or selected, then call updateRows to push that state into the
 * recycled row widgets and the two action buttons. Confirming sets searching, which locks the
 * controls until receiveResult or beginSuccessfulTransition is called; the latter starts a fade
 * that tick counts down before handing the result to ClientPayloadHandler. Each frame redraws the
 * panels from the layout fields and then the widgets on top.
 */
package com.prirovik.chooseyourbiome.client.screen;

import com.prirovik.chooseyourbiome.client.ClientPayloadHandler;
import com.prirovik.chooseyourbiome.client.theme.BiomePreviewRenderer;
import com.prirovik.chooseyourbiome.client.theme.ThemePalette;
import com.prirovik.chooseyourbiome.client.widget.BiomeRowButton;
import com.prirovik.chooseyourbiome.client.widget.ThemedActionButton;
import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.data.BiomeTheme;
import com.prirovik.chooseyourbiome.network.ModPayloads;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class BiomeSelectionScreen extends Screen {
    private static final int BRIGHT = 0xFFFFFFFF;
    private static final int TEXT = 0xFFE4E8E7;
    private static final int MUTED = 0xFF9BA5A4;
    private static final int ERROR = 0xFFFF746B;
    /**
     * Length of the closing fade in client ticks, about 0.7 seconds at the game's 20 ticks per
     * second.
     */
    private static final int SUCCESS_TRANSITION_TICKS = 14;
    /**
     * Placeholder image shown in the preview while nothing is selected; drawPreview passes it to
     * drawTextureCover as a 16:9 source.
     */
    private static final Identifier INITIAL_PREVIEW = Identifier.fromNamespaceAndPath("chooseyourbiome", "textures/gui/biome_selection_empty.png");

    /**
     * Fixed for the screen's lifetime; filteredBiomes is rebuilt from it on every search edit.
     */
    private final List<BiomeListEntry> allBiomes;
    private final boolean randomSelectionAllowed;
    /**
     * Entries matching the search, sorted by translated name; row slot n shows
     * filteredBiomes[firstVisible + n].
     */
    private final List<BiomeListEntry> filteredBiomes = new ArrayList<>();
    /**
     * A fixed pool of visibleRows widgets that are relabelled as the list scrolls, rather than one
     * widget per biome.
     */
    private final List<BiomeRowButton> rowButtons = new ArrayList<>();

    private EditBox searchBox;
    private ThemedActionButton randomButton;
    private ThemedActionButton confirmButton;
    private boolean compact;
    private int rowHeight;
    /**
     * Kept across searches, so it can be filtered out of view and still be confirmed; rows match
     * it by id, not by identity.
     */
    private BiomeListEntry selected;
    /**
     * Held outside the EditBox so the text survives init running again and building a fresh box.
     */
    private String searchText = "";
    /**
     * Null means the details area shows the theme description; otherwise this text replaces it.
     */
    private Component statusMessage;
    /**
     * True from confirm until a result arrives, and for the whole success fade; while set, rows
     * and both buttons are inactive and clicks are ignored.
     */
    private boolean searching;
    private int successTransitionTicks;
    /**
     * Held until the fade finishes, then passed on by tick.
     */
    private ModPayloads.SelectionResultPayload successfulResult;
    /**
     * Index of the filtered entry in the top row, kept within 0 to size minus visibleRows by every
     * method that moves it.
     */
    private int firstVisible;

    /**
     * Layout fields written only by init and read by the draw and input methods; they stay 0 until
     * init has run.
     */
    private int panelX, panelY, panelWidth, panelHeight;
    private int mainTop, mainBottom;
    private int leftX, leftWidth, contentX, contentWidth;
    private int searchFrameX, searchFrameY, searchFrameWidth, searchFrameHeight;
    private int listTop, listBottom, scrollbarX, visibleRows;
    private int previewX, previewY, previewWidth, previewHeight;
    private int detailsY, detailsHeight;
    private int actionX, actionWidth, actionY;

    /**
     * filterBiomes runs here before init, while visibleRows is still 0 and no row widgets exist.
     */
    public BiomeSelectionScreen(final ModPayloads.OpenSelectionPayload payload) {
        super(Component.translatable("screen.chooseyourbiome.title"));
        this.allBiomes = List.copyOf(payload.biomes());
        this.randomSelectionAllowed = payload.randomSelectionAllowed();
        filterBiomes();
    }

    @Override
    protected void init() {
        // The panel takes 86% of the width and 88% of the height, capped at 1600 by 900; a 960 by
        // 540 screen gives an 825 by 475 panel.
        panelWidth = Math.min(1600, Math.max(1, width * 86 / 100));
        panelHeight = Math.min(900, Math.max(1, height * 88 / 100));
        panelX = (width - panelWidth) / 2;
        panelY = (height - panelHeight) / 2;

        // Switch to the compact layout when the panel is small.
        compact = panelWidth < 780 || panelHeight < 500;
        int headerHeight = compact ? 52 : 68;
        int footerHeight = compact ? 50 : 62;
        mainTop = panelY + headerHeight;
        mainBottom = panelY + panelHeight - footerHeight;

        int innerLeft = panelX + 12;
        int innerRight = panelX + panelWidth - 12;
        leftX = innerLeft;
        // The list column is a share of the panel, clamped; an 825 wide non-compact panel gives
        // 231, raised to 255.
        leftWidth = compact ? Math.clamp(panelWidth * 34 / 100, 150, 230) : Math.clamp(panelWidth * 28 / 100, 255, 320);

        contentX = leftX + leftWidth + 12;
        // The content area takes whatever is left to the right of the list column and a 12 px gap.
        contentWidth = innerRight - contentX;

        // No heading above the search field.
        int listHeaderHeight = 0;

        searchFrameX = leftX + 8;
        searchFrameY = mainTop + 9 + listHeaderHeight;
        searchFrameWidth = leftWidth - 17;
        searchFrameHeight = compact ? 25 : 30;
        searchBox = addRenderableWidget(new EditBox(this.font, searchFrameX, searchFrameY, searchFrameWidth, searchFrameHeight, Component.translatable("screen.chooseyourbiome.search")));
        searchBox.setBordered(true);
        searchBox.setMaxLength(80);
        searchBox.setHint(Component.translatable("screen.chooseyourbiome.search"));
        // Restored before the responder is installed, so putting the old text back does not reset
        // the scroll position.
        searchBox.setValue(searchText);
        // Every edit refilters, jumps back to the top of the list and refreshes the rows.
        searchBox.setResponder(value -> {
            searchText = value;
            firstVisible = 0;
            filterBiomes();
            updateRows();
        });

        rowHeight = compact ? 36 : 44;
        listTop = searchFrameY + searchFrameHeight + 8;
        listBottom = mainBottom - 9;
        scrollbarX = leftX + leftWidth - 9;
        // Only whole rows count, with at least one; a 300 px list with 44 px rows gives 6 rows.
        visibleRows = Math.max(1, (listBottom - listTop) / rowHeight);

        // init runs again, for example on a resize, so the slot pool is rebuilt to match the new
        // row count.
        rowButtons.clear();
        int rowWidth = Math.max(40, leftWidth - 22);
        for (int slot = 0; slot < visibleRows; slot++) {
            // The button is bound to a slot, not a biome, so the same button selects whatever
            // entry scrolling has put in that slot.
            final int selectedSlot = slot;
            // Each button is 4 px shorter than its row, which leaves a gap between rows.
            rowButtons.add(addRenderableWidget(new BiomeRowButton(leftX + 7, listTop + slot * rowHeight, rowWidth, rowHeight - 4, button -> selectVisibleSlot(selectedSlot))));
        }

        previewX = contentX + 8;
        previewY = mainTop + 8;
        previewWidth = Math.max(60, contentWidth - 16);

        int availableHeight = Math.max(120, mainBottom - previewY - 8);
        // Space reserved for the details panel; 500 px available in the normal layout gives 200,
        // which lies inside 168 to 210.
        int detailsTarget = compact ? Math.clamp(availableHeight * 42 / 100, 92, 132) : Math.clamp(availableHeight * 40 / 100, 168, 210);
        int maximumPreview = Math.max(64, availableHeight - detailsTarget - 10);
        int preferredPreview = previewWidth * 37 / 100;
        // The preview prefers 37% of its width as height, with a floor of 150 (70 compact), but
        // never eats into the reserved details space; width 500 gives 185 against a cap of 500 -
        // 200 - 10 = 290.
        previewHeight = Math.min(maximumPreview, Math.max(compact ? 70 : 150, preferredPreview));
        detailsY = previewY + previewHeight + 10;
        // The details panel fills the rest down to the footer, with at least 76 px.
        detailsHeight = Math.max(76, mainBottom - detailsY - 8);

        actionX = contentX + 8;
        actionWidth = Math.max(180, contentWidth - 16);
        int actionGap = compact ? 8 : 12;
        // The random button gets 38% of the width after the gap and confirm takes the rest; 512
        // wide with a 12 gap gives 190 and 310.
        int randomWidth = (actionWidth - actionGap) * 38 / 100;
        int confirmWidth = actionWidth - actionGap - randomWidth;
        int actionHeight = compact ? 30 : 36;
        int footerTop = mainBottom + 4;
        int footerBottom = panelY + panelHeight - 9;
        // Centres the buttons vertically in the footer, but never closer than 3 px to its top.
        actionY = footerTop + Math.max(3, (footerBottom - footerTop - actionHeight) / 2);
        randomButton = addRenderableWidget(new ThemedActionButton(actionX, actionY, randomWidth, actionHeight, Component.translatable("screen.chooseyourbiome.random"), Items.ENDER_EYE, false, button -> chooseRandom()));
        confirmButton = addRenderableWidget(new ThemedActionButton(actionX + randomWidth + actionGap, actionY, confirmWidth, actionHeight, Component.translatable("screen.chooseyourbiome.begin"), Items.COMPASS, true, button -> confirmSelection()));

        // Applies current state to the new widgets, including which buttons start active.
        updateRows();
    }

    /**
     * Matching is a substring test on normalized text; the haystack joins the translated name, the
     * id and the namespace, so any of them can match, and an empty needle keeps everything.
     */
    private void filterBiomes() {
        filteredBiomes.clear();
        String needle = normalize(searchText);
        for (BiomeListEntry biome : allBiomes) {
            String haystack = normalize(biomeName(biome).getString() + " " + biome.id() + " " + biome.namespace());
            if (!needle.isEmpty() && !haystack.contains(needle)) {
                continue;
            }
            filteredBiomes.add(biome);
        }
        // Sorted by translated display name ignoring case; List.sort is stable, so equal names
        // keep their payload order.
        filteredBiomes.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(biomeName(a).getString(), biomeName(b).getString()));
        // The inner Math.max covers the constructor call, made while visibleRows is still 0.
        firstVisible = Mth.clamp(firstVisible, 0, Math.max(0, filteredBiomes.size() - Math.max(1, visibleRows)));
    }

    private void updateRows() {
        // Before init there are no rows and the action buttons are still null, so there is nothing
        // to update.
        if (rowButtons.isEmpty()) {
            return;
        }

        firstVisible = Mth.clamp(firstVisible, 0, Math.max(0, filteredBiomes.size() - visibleRows));
        for (int slot = 0; slot < rowButtons.size(); slot++) {
            BiomeRowButton row = rowButtons.get(slot);
            int index = firstVisible + slot;
            boolean present = index < filteredBiomes.size();
            // Slots past the end of a short list are hidden instead of showing stale entries.
            row.visible = present;
            row.active = present && !searching;
            if (present) {
                BiomeListEntry biome = filteredBiomes.get(index);
                row.setBiome(
                        biome,
                        biomeName(biome),
                        Component.literal(biome.namespace()),
                        selected != null && selected.id().equals(biome.id()));
            }
        }

        // Random needs the server's permission, at least one match and no pending request.
        randomButton.active = randomSelectionAllowed && !filteredBiomes.isEmpty() && !searching;
        // Confirm needs only a selection, even one the current search hides.
        confirmButton.active = selected != null && !searching;
    }

    private void selectVisibleSlot(final int slot) {
        // The slot is turned into an index with the current scroll offset; the bounds check drops
        // clicks that arrive while searching or on a slot with no entry.
        int index = firstVisible + slot;
        if (index >= 0 && index < filteredBiomes.size() && !searching) {
            selected = filteredBiomes.get(index);
            // Clearing the status lets an earlier error give way to the new biome's description.
            statusMessage = null;
            updateRows();
        }
    }


    private void chooseRandom() {
        if (!randomSelectionAllowed || filteredBiomes.isEmpty() || searching) {
            return;
        }
        // Draws uniformly from the filtered matches only, not from allBiomes.
        selected = filteredBiomes.get(ThreadLocalRandom.current().nextInt(filteredBiomes.size()));
        // indexOf compares with equals, so among equal entries the first one's position is used.
        int index = filteredBiomes.indexOf(selected);
        // Scrolls so the pick sits near the middle; index 20 with 6 rows gives firstVisible 17,
        // showing 17 to 22, clamped near either end.
        firstVisible = Mth.clamp(index - visibleRows / 2, 0, Math.max(0, filteredBiomes.size() - visibleRows));
        statusMessage = null;
        updateRows();
    }

    private void confirmSelection() {
        if (selected == null || searching) {
            return;
        }
        // Locked before the packet is sent, so a second click cannot send another request while
        // the first is pending.
        searching = true;
        statusMessage = Component.translatable("screen.chooseyourbiome.searching");
        updateRows();
        ClientPacketDistributor.sendToServer(new ModPayloads.ChooseBiomePayload(selected.id()));
    }

    public void receiveResult(final ModPayloads.SelectionResultPayload result) {
        // Unlocks the controls and keeps the selection; because searching is now false, the
        // message is drawn in the error colour.
        searching = false;
        statusMessage = Component.translatable(result.messageTranslationKey());
        updateRows();
    }

    public void beginSuccessfulTransition(final ModPayloads.SelectionResultPayload result) {
        successfulResult = result;
        // Stays locked for the whole fade so nothing can be changed or sent again.
        searching = true;
        successTransitionTicks = SUCCESS_TRANSITION_TICKS;
        updateRows();
    }

    @Override
    public void tick() {
        super.tick();
        // Counts down once per tick and hands the result off exactly once, on the tick it reaches
        // 0.
        if (successTransitionTicks > 0) {
            successTransitionTicks--;
            if (successTransitionTicks == 0 && successfulResult != null) {
                ClientPayloadHandler.completeSuccessfulSelection(successfulResult);
            }
        }
    }

    @Override
    public boolean mouseScrolled(final double mouseX, final double mouseY, final double scrollX, final double scrollY) {
        // Vertical scrolling is only taken over when the pointer is in the list and the list overflows.
        // Otherwise it is passed on.
        if (scrollY == 0 || !isInsideList(mouseX, mouseY) || filteredBiomes.size() <= visibleRows) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        // One row per wheel step; positive scrollY moves toward the top.
        firstVisible = Mth.clamp(firstVisible + (scrollY > 0 ? -1 : 1), 0, Math.max(0, filteredBiomes.size() - visibleRows));
        updateRows();
        return true;
    }

    @Override
    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        // The hit area runs from 2 px left of scrollbarX to 5 px right of it over the full list
        // height, and only applies when the list overflows.
        if (filteredBiomes.size() > visibleRows
                && event.x() >= scrollbarX - 2 && event.x() <= scrollbarX + 5
                && event.y() >= listTop && event.y() <= listBottom) {
            int trackHeight = Math.max(1, listBottom - listTop);
            float relative = (float) (event.y() - listTop) / trackHeight;
            // Jumps in proportion to the click height; with listTop 100, listBottom 400 and a
            // click at 250, relative is 0.5, and 30 entries with 6 rows give a maximum of 24, so
            // firstVisible becomes 12.
            firstVisible = Math.clamp(Math.round(relative * Math.max(0, filteredBiomes.size() - visibleRows)), 0, Math.max(0, filteredBiomes.size() - visibleRows));
            updateRows();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // During the fade only a black overlay is drawn: 14 ticks left gives alpha 255, 7 gives
        // 127 and 1 gives 18; the return also skips the widgets.
        if (successTransitionTicks > 0) {
            int alpha = Math.clamp(successTransitionTicks * 255 / SUCCESS_TRANSITION_TICKS, 0, 255);
            graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), alpha << 24);
            return;
        }
        ThemePalette palette = currentPalette();

        // An opaque backdrop drawn first, so everything below the screen is covered.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFF0E0F11);

        drawOuterPanel(graphics);
        drawHeader(graphics);
        drawLeftColumn(graphics);
        drawPreview(graphics, palette);
        drawBiomeInformation(graphics, palette);
        drawFooter(graphics);

        // Widgets are drawn last so they sit on top of the panels.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawOuterPanel(final GuiGraphicsExtractor graphics) {
        drawVanillaPanel(graphics, panelX, panelY, panelWidth, panelHeight);
    }

    private void drawHeader(final GuiGraphicsExtractor graphics) {
        int centerX = panelX + panelWidth / 2;
        int headerTop = panelY + 10;
        // The title prefers 1.55 (1.18 compact) but shrinks to fit panelWidth - 110; a 200 px
        // title in a 300 px panel gets 0.95.
        float titleScale = Math.min(compact ? 1.18F : 1.55F,
                (float) (panelWidth - 110) / Math.max(1, font.width(title)));
        graphics.pose().pushMatrix();
        graphics.pose().translate(centerX, headerTop);
        graphics.pose().scale(titleScale, titleScale);
        graphics.centeredText(font, title, 0, 0, BRIGHT);
        graphics.pose().popMatrix();

        fittedCentered(graphics, Component.translatable("screen.chooseyourbiome.welcome"), centerX,
                headerTop + (compact ? 25 : 34), panelWidth - 140, compact ? 0.88F : 1.02F, 0xFFB8B8B8);

        int lineY = mainTop - 8;
        // Two divider halves leave a 184 px gap centred under the heading.
        graphics.fill(panelX + 28, lineY, centerX - 92, lineY + 1, 0xFF57544E);
        graphics.fill(centerX + 92, lineY, panelX + panelWidth - 28, lineY + 1, 0xFF57544E);
    }

    private void drawLeftColumn(final GuiGraphicsExtractor graphics) {
        int top = mainTop + 4;
        drawPanel(graphics, leftX, top, leftWidth, mainBottom - top);

        if (filteredBiomes.isEmpty()) {
            // Vertically centred in the list, but at least 14 px below its top.
            fittedCentered(graphics, Component.translatable("screen.chooseyourbiome.no_results"), leftX + leftWidth / 2, Math.max(listTop + 14, (listTop + listBottom) / 2), leftWidth - 26, 0.92F, MUTED);
        }

        drawScrollbar(graphics);
    }

    private void drawPreview(final GuiGraphicsExtractor graphics, final ThemePalette palette) {
        // The sunken frame sits 4 px outside the preview on every side.
        drawVanillaInset(graphics, previewX - 4, previewY - 4, previewWidth + 8, previewHeight + 8);
        graphics.fill(previewX, previewY, previewX + previewWidth, previewY + previewHeight, 0xFF202020);

        if (selected == null) {
            // Crop the 16:9 placeholder image so it fills the preview area.
            drawTextureCover(graphics, INITIAL_PREVIEW, previewX, previewY, previewWidth, previewHeight, 16.0F / 9.0F);
            int captionHeight = compact ? 42 : 56;
            int captionY = previewY + previewHeight - captionHeight;
            graphics.fill(previewX, captionY, previewX + previewWidth, previewY + previewHeight, 0xB8000000);
            fittedCentered(graphics, Component.translatable("screen.chooseyourbiome.no_selection"), previewX + previewWidth / 2, captionY + (compact ? 6 : 9), previewWidth - 30, compact ? 0.95F : 1.18F, BRIGHT);
            fittedCentered(graphics, Component.translatable("screen.chooseyourbiome.preview.empty"), previewX + previewWidth / 2, captionY + (compact ? 23 : 31), previewWidth - 40, compact ? 0.76F : 0.90F, 0xFFD0D0D0);
            return;
        }

        BiomePreviewRenderer.render(graphics, palette, selected.theme(), selected.id(), previewX, previewY, previewWidth, previewHeight);
    }

    /**
     * Crops the texture instead of stretching it: a 400 by 150 target (about 2.67) against 16:9
     * (about 1.78) shows 0.667 of the height, so v runs from about 0.167 to 0.833; the scissor
     * keeps drawing inside the rectangle.
     */
    private void drawTextureCover(final GuiGraphicsExtractor graphics, final Identifier texture,
                                  final int x, final int y, final int width, final int height, final float sourceAspect) {
        float targetAspect = width / (float) Math.max(1, height);
        float u0 = 0.0F;
        float u1 = 1.0F;
        float v0 = 0.0F;
        float v1 = 1.0F;
        if (targetAspect > sourceAspect) {
            float visibleHeight = sourceAspect / targetAspect;
            float inset = (1.0F - visibleHeight) * 0.5F;
            v0 = inset;
            v1 = 1.0F - inset;
        } else if (targetAspect < sourceAspect) {
            float visibleWidth = targetAspect / sourceAspect;
            float inset = (1.0F - visibleWidth) * 0.5F;
            u0 = inset;
            u1 = 1.0F - inset;
        }

        graphics.enableScissor(x, y, x + width, y + height);
        graphics.blit(texture, x, y, x + width, y + height, u0, u1, v0, v1);
        graphics.disableScissor();
    }

    private void drawBiomeInformation(final GuiGraphicsExtractor graphics, final ThemePalette palette) {
        drawPanel(graphics, previewX - 1, detailsY, previewWidth + 2, detailsHeight);

        int x = previewX + 12;
        int availableWidth = previewWidth - 24;
        int dividerY;
        // With no selection the cards start almost at the panel's top; otherwise the name,
        // description and a divider come first.
        if (selected == null) {
            dividerY = detailsY + 8;
        } else {
            Component description;
            int descriptionColor;
            if (statusMessage != null) {
                description = statusMessage;
                // Yellow while a request is pending; any other status, such as a result message,
                // is drawn in the error colour.
                descriptionColor = searching ? 0xFFFFE7A0 : ERROR;
            } else {
                // The key comes from the theme's enum name in lower case, for example DESERT gives
                // screen.chooseyourbiome.description.desert.
                description = Component.translatable("screen.chooseyourbiome.description." + selected.theme().name().toLowerCase(Locale.ROOT));
                descriptionColor = 0xFFC4C4C4;
            }

            float nameScale = compact ? 1.0F : 1.32F;
            graphics.pose().pushMatrix();
            graphics.pose().translate(x, detailsY + 9);
            graphics.pose().scale(nameScale, nameScale);
            graphics.text(font, biomeName(selected), 0, 0, BRIGHT, false);
            graphics.pose().popMatrix();
            fitted(graphics, description, x, detailsY + (compact ? 24 : 34), availableWidth, descriptionColor);
            dividerY = detailsY + (compact ? 38 : 55);
            graphics.fill(x, dividerY, x + availableWidth, dividerY + 1, 0xFF555555);
        }

        int cardsTop = dividerY + 8;
        int cardGap = compact ? 5 : 8;
        // Cards get at least 28 px and at most 100 (72 compact) of height.
        int availableCardHeight = Math.max(28, detailsY + detailsHeight - cardsTop - 8);
        int cardsHeight = Math.min(compact ? 72 : 100, availableCardHeight);
        // Compact cards split the width into thirds; otherwise the feature card takes 45%, so a
        // 476 width with gap 8 gives 214, and the other two get 123 each.
        int featureWidth = compact ? Math.max(80, (availableWidth - cardGap * 2) / 3) : Math.max(170, availableWidth * 45 / 100);
        int remaining = Math.max(70, availableWidth - featureWidth - cardGap * 2);
        int smallWidth = remaining / 2;

        drawFeatureCard(graphics, x, cardsTop, featureWidth, cardsHeight, palette);
        drawValueCard(graphics, x + featureWidth + cardGap, cardsTop, smallWidth, cardsHeight, Items.SUNFLOWER, Component.translatable("screen.chooseyourbiome.card.climate"),
                selected == null ? Component.literal("—") : climateValue(selected.theme()), 0xFF78D8FF);
        // The last card takes the exact leftover width, so integer rounding never leaves a gap at
        // the right edge.
        drawValueCard(graphics, x + featureWidth + cardGap + smallWidth + cardGap, cardsTop, availableWidth - featureWidth - smallWidth - cardGap * 2, cardsHeight, Items.IRON_SWORD,
                Component.translatable("screen.chooseyourbiome.card.difficulty"), selected == null ? Component.literal("—") : difficultyValue(selected.theme()), 0xFFFFE36A);
    }

    private void drawFeatureCard(final GuiGraphicsExtractor graphics, final int x, final int y, final int width, final int height, final ThemePalette palette) {
        drawVanillaInset(graphics, x, y, width, height);
        int iconY = y + 8;
        graphics.item(new ItemStack(selected == null ? Items.GRASS_BLOCK : palette.icon()), x + 10, iconY);
        fitted(graphics, Component.translatable("screen.chooseyourbiome.card.features"), x + 34, y + 8, width - 42, 0xFF6BE56B);
        int lineY = y + 28;
        if (selected == null) {
            fitted(graphics, Component.literal("—"), x + 12, lineY, width - 24, 0xFF999999);
            return;
        }

        Component[] lines = {
                Component.translatable(selected.theme().translationKey()),
                sourceName(selected.namespace()),
                Component.literal(selected.id())
        };
        for (Component line : lines) {
            // Each line takes 13 px and is drawn only if its 8 px of text ends at least 5 px above
            // the card's bottom; a 72 px card fits all three lines, and a 28 px card fits none.
            if (lineY + 8 > y + height - 5) {
                break;
            }
            fitted(graphics, Component.literal("• ").append(line), x + 12, lineY, width - 24, 0xFFD0D0D0);
            lineY += 13;
        }
    }

    private void drawValueCard(final GuiGraphicsExtractor graphics, final int x, final int y, final int width, final int height,
                               final Item icon, final Component label, final Component value, final int labelColor) {
        drawVanillaInset(graphics, x, y, width, height);
        graphics.item(new ItemStack(icon), x + 10, y + 8);
        fitted(graphics, label, x + 34, y + 8, width - 42, labelColor);
        fitted(graphics, value, x + 34, y + 25, width - 42, 0xFFD5D5D5);
    }

    /**
     * Sorts themes into four climate labels; any theme not listed counts as temperate.
     */
    private Component climateValue(final BiomeTheme theme) {
        return switch (theme) {
            case DESERT, BADLANDS, SAVANNA, GENERIC_WARM, GENERIC_DRY -> Component.translatable("screen.chooseyourbiome.climate.hot_dry");
            case SNOW, MOUNTAIN, TAIGA, GENERIC_COLD -> Component.translatable("screen.chooseyourbiome.climate.cold");
            case SWAMP, JUNGLE, GENERIC_WET -> Component.translatable("screen.chooseyourbiome.climate.humid");
            default -> Component.translatable("screen.chooseyourbiome.climate.temperate");
        };
    }

    /**
     * Any theme not listed as challenging or calm counts as normal.
     */
    private Component difficultyValue(final BiomeTheme theme) {
        return switch (theme) {
            case BADLANDS, MOUNTAIN, SWAMP, JUNGLE -> Component.translatable("screen.chooseyourbiome.difficulty.challenging");
            case MUSHROOM, PLAINS, CHERRY -> Component.translatable("screen.chooseyourbiome.difficulty.calm");
            default -> Component.translatable("screen.chooseyourbiome.difficulty.normal");
        };
    }

    private void drawFooter(final GuiGraphicsExtractor graphics) {
        int footerTop = mainBottom + 4;
        int footerX = panelX + 12;
        int footerWidth = panelWidth - 24;
        // The footer panel ends 10 px above the outer panel's bottom edge.
        int footerHeight = panelY + panelHeight - 10 - footerTop;
        drawVanillaPanel(graphics, footerX, footerTop, footerWidth, footerHeight);
    }

    private void drawPanel(final GuiGraphicsExtractor graphics, final int x, final int y, final int width, final int height) {
        drawVanillaInset(graphics, x, y, width, height);
    }

    /**
     * A raised bevel: light top and left edges, dark bottom and right edges, then a black outline.
     */
    private void drawVanillaPanel(final GuiGraphicsExtractor graphics, final int x, final int y, final int width, final int height) {
        graphics.fill(x, y, x + width, y + height, 0xF01A1A1A);
        graphics.fill(x, y, x + width, y + 2, 0xFF505050);
        graphics.fill(x, y, x + 2, y + height, 0xFF505050);
        graphics.fill(x, y + height - 2, x + width, y + height, 0xFF090909);
        graphics.fill(x + width - 2, y, x + width, y + height, 0xFF090909);
        graphics.outline(x, y, width, height, 0xFF000000);
    }

    /**
     * The reverse of drawVanillaPanel: dark top and left, light bottom and right, so the area
     * looks sunken.
     */
    private void drawVanillaInset(final GuiGraphicsExtractor graphics, final int x, final int y, final int width, final int height) {
        graphics.fill(x, y, x + width, y + height, 0xEA242424);
        graphics.fill(x, y, x + width, y + 2, 0xFF080808);
        graphics.fill(x, y, x + 2, y + height, 0xFF080808);
        graphics.fill(x, y + height - 2, x + width, y + height, 0xFF4A4A4A);
        graphics.fill(x + width - 2, y, x + width, y + height, 0xFF4A4A4A);
        graphics.outline(x, y, width, height, 0xFF000000);
    }

    private void fitted(final GuiGraphicsExtractor graphics, final Component text, final int x, final int y, final int maxWidth, final int color) {
        // Text only ever shrinks, never grows; a 150 px string in 100 px gets 0.667, and the
        // Math.max guards avoid dividing by zero on empty text.
        float scale = Math.min(1.0F, (float) Math.max(1, maxWidth) / Math.max(1, font.width(text)));
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        graphics.text(font, text, 0, 0, color, false);
        graphics.pose().popMatrix();
    }

    private void fittedCentered(final GuiGraphicsExtractor graphics, final Component text, final int centerX, final int y, final int maxWidth, final float preferredScale, final int color) {
        // Like fitted, but centred and with a preferred scale that may be above 1, which the width
        // limit can still reduce.
        float scale = Math.min(preferredScale, (float) Math.max(1, maxWidth) / Math.max(1, font.width(text)));
        graphics.pose().pushMatrix();
        graphics.pose().translate(centerX, y);
        graphics.pose().scale(scale, scale);
        graphics.centeredText(font, text, 0, 0, color);
        graphics.pose().popMatrix();
    }

    private void drawScrollbar(final GuiGraphicsExtractor graphics) {
        if (filteredBiomes.size() <= visibleRows) {
            return;
        }
        int trackHeight = Math.max(1, listBottom - listTop);
        // The thumb is proportional, with at least 18 px; a 300 px track showing 6 of 30 entries
        // gives 60.
        int thumbHeight = Math.max(18, trackHeight * visibleRows / filteredBiomes.size());
        // At least 1, so the division below never divides by zero.
        int maxFirst = Math.max(1, filteredBiomes.size() - visibleRows);
        // With a 300 px track, a 60 px thumb and firstVisible 12 of 24, the thumb's top sits 120
        // px down the track.
        int thumbTop = listTop + Math.max(0, trackHeight - thumbHeight) * firstVisible / maxFirst;
        graphics.fill(scrollbarX - 2, listTop, scrollbarX + 4, listBottom, 0xFF090909);
        graphics.outline(scrollbarX - 2, listTop, 6, trackHeight, 0xFF555555);
        graphics.fill(scrollbarX - 1, thumbTop, scrollbarX + 3, thumbTop + thumbHeight, 0xFF9A9A9A);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void onClose() {
        // Every close path asks ClientPayloadHandler to schedule a reopen before the base close
        // runs.
        ClientPayloadHandler.scheduleReopen();
        super.onClose();
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private boolean isInsideList(final double mouseX, final double mouseY) {
        // The list hit area is inset 4 px from each side of the column.
        return mouseX >= leftX + 4 && mouseX <= leftX + leftWidth - 4 && mouseY >= listTop && mouseY <= listBottom;
    }

    private BiomeTheme currentTheme() {
        // Falls back to the GENERIC theme so a palette exists before anything is picked.
        return selected == null ? BiomeTheme.GENERIC : selected.theme();
    }

    private ThemePalette currentPalette() {
        return ThemePalette.forTheme(currentTheme());
    }

    /**
     * Builds the biome.<namespace>.<path> translation key; "minecraft:plains" and a bare "plains"
     * both give biome.minecraft.plains.
     */
    private static Component biomeName(final BiomeListEntry biome) {
        String[] parts = biome.id().split(":", 2);
        String namespace = parts.length == 2 ? parts[0] : "minecraft";
        String path = parts.length == 2 ? parts[1] : parts[0];
        return Component.translatable("biome." + namespace + "." + path);
    }

    /**
     * Vanilla biomes get a translated label; others use the display name of the loaded mod whose
     * id equals the namespace, or the raw namespace when no such mod is loaded.
     */
    private static Component sourceName(final String namespace) {
        if ("minecraft".equals(namespace)) {
            return Component.translatable("source.chooseyourbiome.minecraft");
        }
        String name = ModList.get().getModContainerById(namespace)
                .map(container -> container.getModInfo().getDisplayName())
                .orElse(namespace);
        return Component.literal(name);
    }

    private static String normalize(final String value) {
        // NFD splits accented letters into base letter and mark, the marks are removed, and the
        // result is lowercased and trimmed, so "Café " and "cafe" compare equal.
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT).trim();
    }
}
