/*
 * Adds a client-side materials checklist panel and up to three extra buttons to the gun refit
 * screen while an accessory table session is active. Each screen's State lives in a weak map keyed
 * by that screen; installControls creates it from the init or the first render event, and remove
 * drops it. Every render draws the buttons, any timed craft message and, when the panel is
 * expanded, a scrollable list that AttachmentChecklistData builds against the gun held when the
 * screen first opened. Mouse events are caught before the screen handles them, to drive those
 * buttons and the scrollbar. The craft button asks the table to craft whatever the list reports as
 * missing.
 */
package com.mivinor.tacz_accessory_table.client;

import com.mivinor.tacz_accessory_table.TaczAccessoryTable;
import com.tacz.guns.client.gui.GunRefitScreen;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TaczAccessoryTable.MOD_ID, value = Dist.CLIENT)
public final class AttachmentChecklistOverlay {
    /**
     * The panel is 196 by 190 pixels. The list viewport is what is left after the CONTENT_TOP
     * header and CONTENT_BOTTOM footer: 190 - 32 - 31 = 127 pixels, a little over five 24-pixel
     * rows.
     */
    private static final int PANEL_WIDTH = 196;
    private static final int PANEL_HEIGHT = 190;
    private static final int PANEL_COLOR = 0xE9161B20;
    private static final int LINE_COLOR = 0xFF48545E;
    private static final int CYAN = 0xFF62D3E6;
    private static final int MUTED = 0xFF9BA9B4;
    private static final int RED = 0xFFE06C75;
    private static final int ROW_HEIGHT = 24;
    private static final int CONTENT_TOP = 32;
    private static final int CONTENT_BOTTOM = 31;
    private static final int SCROLLBAR_WIDTH = 5;
    private static final ResourceLocation NIGHT_VISION_ICON =
            new ResourceLocation("minecraft", "textures/mob_effect/night_vision.png");
    private static final ResourceLocation BLINDNESS_ICON =
            new ResourceLocation("minecraft", "textures/mob_effect/blindness.png");
    /**
     * Weak keys let a state disappear once its screen is no longer referenced. A different screen
     * instance always misses, so each new refit screen starts collapsed, with a fresh baseline.
     */
    private static final Map<Screen, State> STATES = new WeakHashMap<>();
    /**
     * One craft message is shared by all screens, not kept per State. It shows until
     * craftFeedbackUntil (epoch millis), and is cleared either by rendering after that time or by
     * remove.
     */
    private static Component craftFeedback;
    private static long craftFeedbackUntil;

    private AttachmentChecklistOverlay() {
    }

    @SubscribeEvent
    public static void onRefitScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof GunRefitScreen screen)) {
            return;
        }
        if (!AccessoryTableClientEvents.isAccessoryTableSessionActive()) {
            return;
        }
        if (STATES.get(screen) == null) {
            installControls(screen);
        }
    }

    /**
     * Reusing an existing State keeps expanded, hideGunModel and baselineGun across calls, while
     * the snapshot, scroll and drag are reset and all buttons are rebuilt. If the session has
     * ended, the state is discarded instead, and the handlers then ignore the screen.
     */
    public static void installControls(GunRefitScreen screen) {
        if (!AccessoryTableClientEvents.isAccessoryTableSessionActive()) {
            STATES.remove(screen);
            return;
        }
        State state = STATES.computeIfAbsent(screen, ignored -> new State());
        // tablePos may be null. Then no craft button is made and shouldUseWorkbenchPreview reports
        // false.
        state.tablePos = AccessoryTableClientEvents.getLastAccessoryTablePos();
        // The gun held when the screen first opens is the reference for what still has to be crafted
        if (state.baselineGun == null) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                state.baselineGun = player.m_21205_().m_41777_();
            }
        }
        state.snapshot = null;
        state.scrollOffset = 0;
        state.maxScroll = 0;
        state.draggingScrollbar = false;
        // Buttons sit 28 pixels above the bottom edge but never higher than y = 6 on very short
        // screens; e.g. height 240 gives y 212.
        int buttonY = Math.max(6, screen.f_96544_ - 28);
        // The arrow label shows the state: ◀ while the panel is open and ▶ while it is closed. The
        // click handler relabels it after flipping the flag.
        Button toggleButton = Button.m_253074_(Component.m_237113_(state.expanded ? "◀" : "▶"), clicked -> {
                    playUiSound(SoundEvents.f_12490_.m_203334_());
                    state.expanded = !state.expanded;
                    clicked.m_93666_(Component.m_237113_(state.expanded ? "◀" : "▶"));
                })
                .m_252987_(8, buttonY, 20, 20)
                .m_253136_();
        toggleButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.tacz_accessory_table.toggle_materials")));
        state.toggleButton = toggleButton;
        state.craftButton = null;
        if (state.tablePos != null) {
            Button craftButton = Button.m_253074_(Component.m_237115_("screen.tacz_accessory_table.craft"),
                            clicked -> craftMissingAttachments(state))
                    .m_252987_(32, buttonY, 56, 20)
                    .m_253136_();
            craftButton.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.tacz_accessory_table.craft.tooltip")));
            state.craftButton = craftButton;
        }
        // The model button has an empty label; renderFallbackControls draws an icon over it. Its
        // tooltip names the action the next click will perform.
        Button modelButton = Button.m_253074_(Component.m_237119_(), clicked -> {
                    playUiSound(SoundEvents.f_12490_.m_203334_());
                    state.hideGunModel = !state.hideGunModel;
                    updateModelButtonTooltip(state);
                })
                .m_252987_(Math.max(0, screen.f_96543_ - 28), buttonY, 20, 20)
                .m_253136_();
        state.modelButton = modelButton;
        updateModelButtonTooltip(state);
    }

    @SubscribeEvent
    public static void onRefitScreenRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof GunRefitScreen screen)) {
            return;
        }
        if (!AccessoryTableClientEvents.isAccessoryTableSessionActive()) {
            return;
        }
        State state = STATES.get(screen);
        if (state == null) {
            installControls(screen);
            state = STATES.get(screen);
        }
        renderFallbackControls(event.getGuiGraphics(), screen, state, event.getMouseX(), event.getMouseY(), event.getPartialTick());
        renderCraftFeedback(event.getGuiGraphics(), screen);
        if (!state.expanded) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        ItemStack currentGun = player.m_21205_();
        // Rebuilt when there is none, when a different gun or changed tags are held, or while
        // refreshFrames is positive.
        if (state.snapshot == null || state.refreshFrames > 0 || !ItemStack.m_41728_(state.snapshot.gun(), currentGun)) {
            state.snapshot = AttachmentChecklistData.collect(player, state.baselineGun);
            // Each rebuild lowers refreshFrames by one. Setting it to 20 therefore forces rebuilds
            // on the next 20 rendered frames, so inventory changes after a craft show up.
            state.refreshFrames = Math.max(0, state.refreshFrames - 1);
        }
        drawMaterials(event.getGuiGraphics(), screen, state);
        renderHoveredTooltip(event.getGuiGraphics(), screen, state, event.getMouseX(), event.getMouseY());
    }

    @SubscribeEvent
    public static void onRefitScreenScrolled(ScreenEvent.MouseScrolled.Pre event) {
        State state = stateForExpandedRefit(event.getScreen());
        if (state == null) {
            return;
        }
        int top = panelTop(event.getScreen());
        if (!insideViewport(event.getMouseX(), event.getMouseY(), top)) {
            return;
        }
        AttachmentChecklistData.Snapshot snapshot = state.snapshot;
        if (snapshot == null) {
            return;
        }
        // maxScroll is recomputed first, because the snapshot may have changed since it was last
        // measured.
        state.updateScroll(snapshot.materials().size(), viewportHeight());
        int delta = (int) Math.round(event.getScrollDelta() * ROW_HEIGHT / 2.0);
        if (delta != 0) {
            state.scrollOffset = clampScroll(state.scrollOffset - delta, state.maxScroll);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRefitScreenMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() != 0) {
            return;
        }
        State state = stateForRefit(event.getScreen());
        if (state == null) {
            return;
        }
        if (clickFallbackButton(state.toggleButton, event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
            return;
        }
        if (clickFallbackButton(state.craftButton, event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
            return;
        }
        if (clickFallbackButton(state.modelButton, event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
            return;
        }
        if (!state.expanded || state.snapshot == null) {
            return;
        }
        int top = panelTop(event.getScreen());
        state.updateScroll(state.snapshot.materials().size(), viewportHeight());
        int scrollbarX = scrollbarX();
        // Accepts clicks within 3 pixels either side of the 5-pixel bar and inside the viewport
        // height, and only when the list actually scrolls.
        if (event.getMouseX() < scrollbarX - 3 || event.getMouseX() > scrollbarX + SCROLLBAR_WIDTH + 3
                || event.getMouseY() < top + CONTENT_TOP || event.getMouseY() >= top + PANEL_HEIGHT - CONTENT_BOTTOM
                || state.maxScroll <= 0) {
            return;
        }
        int thumbTop = scrollbarThumbTop(top, state);
        int thumbHeight = scrollbarThumbHeight(state);
        // Pressing on the thumb starts a drag and remembers where on the thumb it was grabbed, so
        // the thumb does not jump under the cursor.
        if (event.getMouseY() >= thumbTop && event.getMouseY() < thumbTop + thumbHeight) {
            state.draggingScrollbar = true;
            state.dragOffset = (int) event.getMouseY() - thumbTop;
        } else {
            // Clicking the track centers the thumb on the cursor
            int travel = viewportHeight() - thumbHeight;
            int desiredTop = (int) event.getMouseY() - thumbHeight / 2;
            int relative = Math.max(0, Math.min(travel, desiredTop - (top + CONTENT_TOP)));
            // With 8 materials, maxScroll = 8 * 24 - 127 = 65, the thumb is 84 and travel is 43. A
            // relative position of 43 maps to offset 65, and 0 maps to 0.
            state.scrollOffset = travel <= 0 ? 0 : (int) Math.round((double) relative * state.maxScroll / travel);
        }
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRefitScreenMouseDragged(ScreenEvent.MouseDragged.Pre event) {
        if (event.getMouseButton() != 0) {
            return;
        }
        State state = stateForExpandedRefit(event.getScreen());
        if (state == null || !state.draggingScrollbar || state.maxScroll <= 0) {
            return;
        }
        int top = panelTop(event.getScreen());
        int thumbHeight = scrollbarThumbHeight(state);
        int travel = viewportHeight() - thumbHeight;
        int desiredTop = (int) event.getMouseY() - state.dragOffset;
        int relative = Math.max(0, Math.min(travel, desiredTop - (top + CONTENT_TOP)));
        state.scrollOffset = travel <= 0 ? 0 : (int) Math.round((double) relative * state.maxScroll / travel);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRefitScreenMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (event.getButton() != 0) {
            return;
        }
        State state = STATES.get(event.getScreen());
        if (state != null && state.draggingScrollbar) {
            state.draggingScrollbar = false;
            event.setCanceled(true);
        }
    }

    /**
     * Collects the checklist again just before sending, so the request carries the latest missing
     * recipes. It then forces 20 frames of rebuilds so that later inventory changes appear.
     */
    private static void craftMissingAttachments(State state) {
        playUiSound(SoundEvents.f_12490_.m_203334_());
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || state.tablePos == null) {
            return;
        }
        AttachmentChecklistData.Snapshot snapshot = AttachmentChecklistData.collect(player, state.baselineGun);
        state.snapshot = snapshot;
        TaczAccessoryTable.craftMissingAttachments(state.tablePos, snapshot.missingAttachmentRecipes());
        state.refreshFrames = 20;
    }

    private static void drawMaterials(GuiGraphics graphics, Screen screen, State state) {
        AttachmentChecklistData.Snapshot snapshot = state.snapshot;
        int left = 8;
        int top = panelTop(screen);
        // The frame is the panel background, a border and a 2-pixel cyan strip along the top edge,
        // with the panel fixed 8 pixels from the left edge.
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, PANEL_COLOR);
        graphics.m_280637_(left, top, PANEL_WIDTH, PANEL_HEIGHT, LINE_COLOR);
        graphics.m_280509_(left + 1, top + 1, left + PANEL_WIDTH - 1, top + 3, CYAN);
        graphics.m_280614_(screen.getMinecraft().f_91062_, Component.m_237115_("screen.tacz_accessory_table.materials"),
                left + 10, top + 10, CYAN, false);
        // With no gun, or with nothing to list, a single muted message replaces the list and no
        // scrollbar is drawn.
        if (!snapshot.hasGun()) {
            graphics.m_280614_(screen.getMinecraft().f_91062_, Component.m_237115_("screen.tacz_accessory_table.no_gun"),
                    left + 10, top + CONTENT_TOP, MUTED, false);
            return;
        }
        if (snapshot.materials().isEmpty()) {
            graphics.m_280614_(screen.getMinecraft().f_91062_, Component.m_237115_("screen.tacz_accessory_table.no_materials"),
                    left + 10, top + CONTENT_TOP, MUTED, false);
            return;
        }
        state.updateScroll(snapshot.materials().size(), viewportHeight());
        // Rows start scrollOffset pixels above the viewport top; e.g. offset 12 puts the first
        // row's top half outside the content rectangle. That rectangle, given on the next line,
        // bounds row drawing until the matching call after the loop.
        int y = top + CONTENT_TOP - state.scrollOffset;
        int contentLeft = left + 8;
        int contentRight = scrollbarX() - 4;
        graphics.m_280588_(contentLeft, top + CONTENT_TOP, contentRight, top + PANEL_HEIGHT - CONTENT_BOTTOM);
        for (AttachmentChecklistData.MaterialEntry material : snapshot.materials()) {
            graphics.m_280480_(material.stack(), left + 10, y);
            // The count line shows owned against required. It is green once nothing is missing and
            // red otherwise.
            int color = material.missing() == 0 ? 0xFF7FD6A4 : RED;
            graphics.m_280614_(screen.getMinecraft().f_91062_, material.stack().m_41786_(), left + 34, y + 2, 0xFFFFFFFF, false);
            graphics.m_280614_(screen.getMinecraft().f_91062_,
                    Component.m_237110_("screen.tacz_accessory_table.material_count", material.owned(), material.required()),
                    left + 34, y + 12, color, false);
            y += ROW_HEIGHT;
        }
        graphics.m_280618_();
        // The scrollbar appears only when the rows exceed the 127-pixel viewport, which takes six
        // or more materials (6 * 24 = 144).
        if (state.maxScroll > 0) {
            int scrollbarTop = top + CONTENT_TOP;
            int scrollbarBottom = top + PANEL_HEIGHT - CONTENT_BOTTOM;
            graphics.m_280509_(scrollbarX(), scrollbarTop, scrollbarX() + SCROLLBAR_WIDTH, scrollbarBottom, 0xFF29333B);
            int thumbTop = scrollbarThumbTop(top, state);
            graphics.m_280509_(scrollbarX(), thumbTop, scrollbarX() + SCROLLBAR_WIDTH, thumbTop + scrollbarThumbHeight(state), CYAN);
        }
        // The footer divider and hint are drawn after the bounded region ends, so they stay
        // visible whatever the scroll.
        graphics.m_280509_(left + 8, top + PANEL_HEIGHT - 25, left + PANEL_WIDTH - 8, top + PANEL_HEIGHT - 24, LINE_COLOR);
        graphics.m_280614_(screen.getMinecraft().f_91062_, Component.m_237115_("screen.tacz_accessory_table.overlay_hint"),
                left + 10, top + PANEL_HEIGHT - 18, MUTED, false);
    }

    /**
     * Walks the rows with the same offsets drawMaterials uses and shows the tooltip for the first
     * row under the cursor. A row's hit band runs from 2 pixels above its top to 20 below it. The
     * extra viewport test keeps rows scrolled out of view from producing tooltips.
     */
    private static void renderHoveredTooltip(
            GuiGraphics graphics,
            Screen screen,
            State state,
            double mouseX,
            double mouseY
    ) {
        AttachmentChecklistData.Snapshot snapshot = state.snapshot;
        if (snapshot == null) {
            return;
        }
        int left = 8;
        int top = panelTop(screen);
        state.updateScroll(snapshot.materials().size(), viewportHeight());
        int y = top + CONTENT_TOP - state.scrollOffset;
        for (AttachmentChecklistData.MaterialEntry material : snapshot.materials()) {
            if (mouseX >= left + 8 && mouseX < scrollbarX() - 4
                    && mouseY >= y - 2 && mouseY < y + 20
                    && mouseY >= top + CONTENT_TOP && mouseY < top + PANEL_HEIGHT - CONTENT_BOTTOM) {
                graphics.m_280153_(screen.getMinecraft().f_91062_, material.stack(), (int) mouseX, (int) mouseY);
                return;
            }
            y += ROW_HEIGHT;
        }
    }

    /**
     * Draws the buttons by hand because they are never added to the screen. The model icon is a
     * 16x16 texture inset 2 pixels inside the 20x20 button: blindness while the model is hidden,
     * night vision while it is shown.
     */
    private static void renderFallbackControls(
            GuiGraphics graphics,
            GunRefitScreen screen,
            State state,
            int mouseX,
            int mouseY,
            float partialTick
    ) {
        if (state.toggleButton != null) {
            state.toggleButton.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        if (state.craftButton != null) {
            state.craftButton.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        if (state.modelButton != null) {
            state.modelButton.m_88315_(graphics, mouseX, mouseY, partialTick);
            ResourceLocation icon = state.hideGunModel ? BLINDNESS_ICON : NIGHT_VISION_ICON;
            graphics.m_280163_(icon, state.modelButton.m_252754_() + 2, state.modelButton.m_252907_() + 2,
                    0.0F, 0.0F, 16, 16, 16, 16);
        }
    }

    private static void updateModelButtonTooltip(State state) {
        if (state.modelButton == null) {
            return;
        }
        state.modelButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(state.hideGunModel
                ? "screen.tacz_accessory_table.model.show"
                : "screen.tacz_accessory_table.model.hide")));
    }

    /**
     * Replaces any current message and restarts its 3-second display window.
     */
    public static void showCraftFeedback(Component message) {
        craftFeedback = message;
        craftFeedbackUntil = System.currentTimeMillis() + 3000L;
    }

    public static void playCraftFailureSound() {
        playUiSound(SoundEvents.f_12209_.m_203334_());
    }

    /**
     * No sound is played when no world is loaded.
     */
    private static void playUiSound(SoundEvent soundEvent) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null) {
            minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(soundEvent, 1.0F));
        }
    }

    /**
     * After a committed craft, the held gun becomes the new baseline, so later comparisons start
     * from the gun as it is now. This only happens when the open screen is a tracked refit screen.
     */
    public static void markCraftCommitted() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        State state = screen == null ? null : STATES.get(screen);
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (!(screen instanceof GunRefitScreen) || state == null || player == null) {
            return;
        }
        state.baselineGun = player.m_21205_().m_41777_();
        state.snapshot = null;
        state.refreshFrames = 20;
    }

    /**
     * Box width is the text width plus 20 pixels of padding, capped so 8 pixels remain on each
     * side. The box is centred horizontally and placed 92 pixels above mid-height, but never above
     * y = 6.
     */
    private static void renderCraftFeedback(GuiGraphics graphics, Screen screen) {
        if (craftFeedback == null) {
            return;
        }
        if (System.currentTimeMillis() >= craftFeedbackUntil) {
            craftFeedback = null;
            return;
        }
        int width = Math.min(screen.f_96543_ - 16, screen.getMinecraft().f_91062_.m_92852_(craftFeedback) + 20);
        int left = (screen.f_96543_ - width) / 2;
        int top = Math.max(6, screen.f_96544_ / 2 - 92);
        graphics.m_280509_(left, top, left + width, top + 22, 0xF0161B20);
        graphics.m_280637_(left, top, width, 22, CYAN);
        graphics.m_280653_(screen.getMinecraft().f_91062_, craftFeedback, screen.f_96543_ / 2, top + 7, 0xFFFFFFFF);
    }

    /**
     * Also clears the shared craft message, since that message is not stored per screen.
     */
    public static void remove(Screen screen) {
        STATES.remove(screen);
        craftFeedback = null;
        craftFeedbackUntil = 0L;
    }

    /**
     * This and the next query look at the currently open screen, not a passed one, and return
     * false whenever that screen is untracked.
     */
    public static boolean shouldHideGunModel() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        State state = screen == null ? null : STATES.get(screen);
        return screen instanceof GunRefitScreen && state != null && state.hideGunModel;
    }

    public static boolean shouldUseWorkbenchPreview() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        State state = screen == null ? null : STATES.get(screen);
        return screen instanceof GunRefitScreen && state != null && state.tablePos != null;
    }

    // The buttons are not added as screen widgets, so clicks are routed to them by hand
    private static boolean clickFallbackButton(Button button, double mouseX, double mouseY) {
        // A null button, or one with either of the two flags checked here cleared, never takes the
        // click. The hit box is half-open, so the pixel at x + width lies outside.
        if (button == null || !button.f_93624_ || !button.f_93623_) {
            return false;
        }
        if (mouseX < button.m_252754_() || mouseX >= button.m_252754_() + button.m_5711_()
                || mouseY < button.m_252907_() || mouseY >= button.m_252907_() + button.m_93694_()) {
            return false;
        }
        button.m_5691_();
        return true;
    }

    private static State stateForExpandedRefit(Screen screen) {
        State state = stateForRefit(screen);
        return state != null && state.expanded ? state : null;
    }

    private static State stateForRefit(Screen screen) {
        if (!(screen instanceof GunRefitScreen) || !AccessoryTableClientEvents.isAccessoryTableSessionActive()) {
            return null;
        }
        return STATES.get(screen);
    }

    private static int panelTop(Screen screen) {
        // The panel bottom sits 32 pixels above the screen bottom, but its top never goes above y
        // = 8; e.g. height 240 gives top 18, while height 200 clamps to 8.
        return Math.max(8, screen.f_96544_ - PANEL_HEIGHT - 32);
    }

    private static int viewportHeight() {
        return PANEL_HEIGHT - CONTENT_TOP - CONTENT_BOTTOM;
    }

    /**
     * The absolute x of 192 places the 5-pixel bar inside the panel, which spans x 8 to 204
     * because its left edge is fixed at 8.
     */
    private static int scrollbarX() {
        return PANEL_WIDTH - 4;
    }

    private static boolean insideViewport(double mouseX, double mouseY, int top) {
        // Horizontally, 16 to 201 covers the list and the scrollbar with a small margin;
        // vertically, only the viewport counts.
        return mouseX >= 16
                && mouseX < scrollbarX() + SCROLLBAR_WIDTH + 4
                && mouseY >= top + CONTENT_TOP
                && mouseY < top + PANEL_HEIGHT - CONTENT_BOTTOM;
    }

    private static int clampScroll(int scrollOffset, int maxScroll) {
        return Math.max(0, Math.min(maxScroll, scrollOffset));
    }

    /**
     * Thumb length is the viewport squared over the content height, and at least 12 pixels. With 8
     * rows, 127 * 127 / 192 rounds to 84. With no snapshot, the thumb fills the track.
     */
    private static int scrollbarThumbHeight(State state) {
        int viewport = viewportHeight();
        int total = state.snapshot == null ? viewport : state.snapshot.materials().size() * ROW_HEIGHT;
        return Math.max(12, Math.min(viewport, (int) Math.round((double) viewport * viewport / Math.max(viewport, total))));
    }

    /**
     * Maps offset over maxScroll onto the thumb's travel. Math.max avoids dividing by zero when
     * nothing scrolls.
     */
    private static int scrollbarThumbTop(int top, State state) {
        int thumbHeight = scrollbarThumbHeight(state);
        int travel = viewportHeight() - thumbHeight;
        return top + CONTENT_TOP + (travel <= 0 ? 0 : (int) Math.round((double) state.scrollOffset * travel / Math.max(1, state.maxScroll)));
    }

    /**
     * Per-screen UI state. scrollOffset is how many pixels the list is scrolled; maxScroll is
     * recomputed by updateScroll from the current material count.
     */
    private static final class State {
        private boolean expanded;
        private ItemStack baselineGun;
        private AttachmentChecklistData.Snapshot snapshot;
        private BlockPos tablePos;
        private int refreshFrames;
        private int scrollOffset;
        private int maxScroll;
        private boolean draggingScrollbar;
        private int dragOffset;
        private Button toggleButton;
        private Button craftButton;
        private Button modelButton;
        private boolean hideGunModel;

        /**
         * Clamps the offset after recomputing the limit, so a list that shrank never stays
         * scrolled past its end; e.g. 5 rows give maxScroll 0 and therefore offset 0.
         */
        private void updateScroll(int materialCount, int viewportHeight) {
            this.maxScroll = Math.max(0, materialCount * ROW_HEIGHT - viewportHeight);
            this.scrollOffset = AttachmentChecklistOverlay.clampScroll(this.scrollOffset, this.maxScroll);
        }
    }
}
