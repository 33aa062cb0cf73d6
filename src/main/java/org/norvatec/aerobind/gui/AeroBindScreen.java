/*
 * Renders and drives a key-binding editor panel drawn as a vertical strip whose width and side
 * come from AeroConfig, with a header search field, a tab row (a filtered binding list or a
 * keyboard view), a settings row for mouse sensitivity and two toggles, and a footer of action
 * buttons. Drawing and click handling compute the same widths from label text, so hit areas track
 * what was drawn only while both sides use identical arithmetic. listeningBinding puts the screen
 * into capture mode, in which the next mouse button or key press is written into that binding
 * instead of being handled normally. After every change to key codes the binding table is
 * refreshed and the list is re-filtered with the current search text.
 */
package org.norvatec.aerobind.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.settings.KeyModifier;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.norvatec.aerobind.AeroConfig;

public class AeroBindScreen extends GuiScreen {
    private final GuiScreen parentScreen;
    private AeroBindList list;
    private AeroKeyboardView kbView;
    private GuiTextField searchField;
    /**
     * Non-null only while capturing; set from the keyboard tab or from outside, since it is
     * public, and cleared once a key, a mouse button, Escape or a released modifier finishes
     * capture.
     */
    public KeyBinding listeningBinding = null;
    /**
     * True after a click that the list accepts as the start of a drag; while it is set, mouse
     * drags skip the sensitivity slider.
     */
    private boolean isDragging = false;

    /**
     * Index into TABS: 0 shows the settings row and the list, 1 shows the keyboard view.
     */
    private int activeTab = 0;
    private static final String[] TABS = {"List", "Keyboard"};

    // Context filter: 0=All, 1=Game, 2=GUI
    private int contextFilter = 0;

    // pL/pR = left and right edge of panel — set when the screen is initialised
    private int pL, pR, pW;

    /**
     * Vertical layout in pixels: header 0 to 24, tab row 24 to 40, settings row from 42, footer in
     * the bottom 28.
     */
    private static final int TOP_H = 24;
    private static final int TAB_H = 16;
    private static final int BOT_H = 28;

    /**
     * Set by a press on the slider and cleared on release, so drags only change sensitivity when
     * the drag began on the slider.
     */
    private boolean draggingSens = false;
    private boolean blurLoaded = false;

    public AeroBindScreen(GuiScreen parent) { this.parentScreen = parent; }

    /**
     * Returns an empty string if called before the search field is built.
     */
    public String getSearchText() { return searchField != null ? searchField.func_146179_b() : ""; }
    public int getContextFilter() { return contextFilter; }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Remembered, so func_146281_b on close only removes the effect when this screen added it.
        if (field_146297_k.field_71441_e != null && !field_146297_k.field_71460_t.func_147702_a()) {
            field_146297_k.field_71460_t.func_175069_a(new ResourceLocation("shaders/post/blur.json"));
            blurLoaded = true;
        }

        // Use config panel width & alignment
        pW = AeroConfig.getPanelWidth(field_146294_l);
        pL = AeroConfig.getPanelLeft(field_146294_l);
        pR = pL + pW;

        // Placed at y 5 with height 12, so it sits inside the 24-pixel header, inset 6 pixels from
        // each panel edge.
        searchField = new GuiTextField(0, field_146289_q, pL + 6, 5, pW - 12, 12);
        searchField.func_146203_f(50);
        searchField.func_146195_b(true);

        // 24 + 16 + 32 = 72, leaving room under the tab row for the settings row before the list
        // starts.
        int listTop = TOP_H + TAB_H + 32;
        // The list's bottom edge is the top of the footer, the screen height minus 28.
        list = new AeroBindList(this, field_146297_k, pL + 2, listTop, pW - 4, field_146295_m - BOT_H);
        kbView = new AeroKeyboardView(field_146297_k, pL + 6, TOP_H + TAB_H + 6, pW - 12);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // With no value in field_71441_e the default background is drawn; otherwise only the
        // translucent panel covers the view.
        if (field_146297_k.field_71441_e == null) func_146278_c(0);

        // Panel bg — full panel width
        Gui.func_73734_a(pL, 0, pR, field_146295_m, 0xD0101010);
        Gui.func_73734_a(pL, 0, pL+1, field_146295_m, 0x40FFFFFF);
        Gui.func_73734_a(pR-1, 0, pR, field_146295_m, 0x40FFFFFF);

        // Header bar
        Gui.func_73734_a(pL, 0, pR, TOP_H, 0xE0080808);
        searchField.func_146194_f();

        // Tab bar
        int tabY = TOP_H;
        Gui.func_73734_a(pL, tabY, pR, tabY + TAB_H, 0xC0080808);
        int tabX = pL + 4;
        // Each tab is its label width plus 12 pixels, with a 2-pixel gap; the click handler
        // repeats this sum, so the two must change together.
        for (int i = 0; i < TABS.length; i++) {
            int tw = field_146289_q.func_78256_a(TABS[i]) + 12;
            boolean hov = mouseX >= tabX && mouseX < tabX+tw && mouseY >= tabY && mouseY < tabY+TAB_H;
            boolean act = i == activeTab;
            Gui.func_73734_a(tabX, tabY, tabX+tw, tabY+TAB_H, act?0x40FFFFFF:hov?0x25FFFFFF:0x10FFFFFF);
            if (act) Gui.func_73734_a(tabX, tabY+TAB_H-2, tabX+tw, tabY+TAB_H, AeroTheme.THEME);
            field_146289_q.func_175063_a(TABS[i], tabX+6, tabY+4, act?AeroTheme.THEME:AeroTheme.FG_DIM);
            tabX += tw + 2;
        }

        // Context filter chips (right side of tab bar)
        String[] ctxLabels = {"All", "Game", "GUI"};
        // Chips are placed right to left from 6 pixels inside the right edge, so "GUI" (index 2)
        // is rightmost; each is label width plus 8 with a 2-pixel gap.
        int chipX = pR - 6;
        for (int i = ctxLabels.length-1; i >= 0; i--) {
            int cw = field_146289_q.func_78256_a(ctxLabels[i]) + 8;
            chipX -= cw;
            boolean cAct = contextFilter == i;
            boolean cHov = mouseX >= chipX && mouseX < chipX+cw && mouseY >= tabY && mouseY < tabY+TAB_H;
            Gui.func_73734_a(chipX, tabY+1, chipX+cw, tabY+TAB_H-1, cAct?0x4094E4D3:cHov?0x20FFFFFF:0x00000000);
            field_146289_q.func_175063_a(ctxLabels[i], chipX+4, tabY+4, cAct?AeroTheme.THEME:AeroTheme.FG_DIM);
            chipX -= 2;
        }

        // Content
        if (activeTab == 0) {
            drawSettingsArea(mouseX, mouseY);
            list.draw(mouseX, mouseY, partialTicks);
        } else {
            kbView.draw(mouseX, mouseY, partialTicks, field_146297_k.field_71474_y.field_74324_K);
        }

        // Footer
        Gui.func_73734_a(pL, field_146295_m-BOT_H, pR, field_146295_m, 0xE0080808);
        Gui.func_73734_a(pL, field_146295_m-BOT_H, pR, field_146295_m-BOT_H+1, 0x30FFFFFF);
        drawFooter(mouseX, mouseY);
    }

    private void drawSettingsArea(int mouseX, int mouseY) {
        int y = TOP_H + TAB_H + 2;
        int x = pL + 6;
        int w = pW - 12;
        // Half the inner width minus 4; for pW 200 the inner width w is 188 and slW is 90.
        int slW = w / 2 - 4;

        float sens = field_146297_k.field_71474_y.field_74341_c;
        int barY = y + 2; int barH = 10;
        Gui.func_73734_a(x, barY, x+slW, barY+barH, 0x30FFFFFF);
        // Sensitivity is treated as 0 to 1 and scaled over slW minus 2; at 0.5 and slW 90 the fill
        // is 44 pixels and the label reads 100%.
        int fillW = (int)(sens * (slW - 2));
        Gui.func_73734_a(x+1, barY+1, x+1+fillW, barY+barH-1, AeroTheme.THEME_DARK);
        // The 4-pixel thumb is centred on the end of the fill.
        int thumbX = x+1+fillW-2;
        Gui.func_73734_a(thumbX, barY-1, thumbX+4, barY+barH+1, AeroTheme.THEME);
        String sensLabel = (int)(sens*200)+"%";
        field_146289_q.func_175063_a("Sensitivity " + sensLabel, x+2, barY+1, AeroTheme.FG);

        // The two toggles share the space right of the slider; with w 188 and slW 90, tX is x + 98
        // and each column is (188 - 90 - 8) / 2 - 2 = 43 pixels.
        int tX = x + slW + 8;
        int tW = (w - slW - 8) / 2 - 2;
        drawCheck(tX, y+2, "Inv.Mouse", field_146297_k.field_71474_y.field_74338_d, mouseX, mouseY);
        drawCheck(tX+tW+4, y+2, "AutoJump", field_146297_k.field_71474_y.field_189989_R, mouseX, mouseY);
        Gui.func_73734_a(x, y+16, x+w, y+17, 0x20FFFFFF);
    }

    private void drawCheck(int x, int y, String label, boolean on, int mx, int my) {
        // The 10-pixel box sits 4 pixels after the label, and the hover area spans label plus box,
        // matching the "label width + 14" hit test in the click handler.
        int bx = x + field_146289_q.func_78256_a(label) + 4;
        boolean hov = mx >= x && mx < bx+10 && my >= y && my < y+10;
        field_146289_q.func_175063_a(label, x, y+1, hov?AeroTheme.THEME_LIGHT:0xFFCCCCCC);
        Gui.func_73734_a(bx, y, bx+10, y+10, 0x30FFFFFF);
        if (on) Gui.func_73734_a(bx+2, y+2, bx+8, y+8, AeroTheme.THEME);
    }

    /**
     * Left to right: Reset, Conflicts with a count, Solve only when there are conflicts, then a
     * one-letter position button and Done aligned to the right edge.
     */
    private void drawFooter(int mouseX, int mouseY) {
        int y = field_146295_m - BOT_H + 5; int bh = 16; int x = pL + 4;
        drawBtn(x, y, "Reset", mouseX, mouseY, AeroTheme.FG_DIM);
        int bw1 = field_146289_q.func_78256_a("Reset") + 10;
        boolean cOn = list.isShowConflictsOnly();
        int conflictCount = countConflicts();
        String cLabel = "Conflicts" + (conflictCount > 0 ? " (" + conflictCount + ")" : "");
        drawBtn(x+bw1+4, y, cLabel, mouseX, mouseY, cOn ? AeroTheme.CONFLICT : AeroTheme.FG_DIM);
        int bw2 = field_146289_q.func_78256_a(cLabel) + 10;

        // Solve button — only when conflicts exist
        int nextX = x+bw1+bw2+8;
        if (conflictCount > 0) {
            drawBtn(nextX, y, "Solve", mouseX, mouseY, 0xFF66DD66);
            nextX += field_146289_q.func_78256_a("Solve") + 14;
        }

        // Position indicator — shows current position short label
        String posLabel = AeroConfig.getPositionLabel().substring(0, 1);
        // Its x is pR minus the Done width minus the letter width minus 30, which equals posX in
        // the click handler because posW there already adds 10 to the letter width.
        drawBtn(pR - field_146289_q.func_78256_a("Done") - field_146289_q.func_78256_a(posLabel) - 30, y, posLabel, mouseX, mouseY, AeroTheme.THEME);

        int doneW = field_146289_q.func_78256_a("Done") + 10;
        drawBtn(pR - doneW - 4, y, "Done", mouseX, mouseY, AeroTheme.FG);
    }

    /**
     * Every footer button is 16 pixels high and its label width plus 10 wide; hit tests elsewhere
     * rely on these sizes.
     */
    private void drawBtn(int x, int y, String text, int mx, int my, int fg) {
        int w = field_146289_q.func_78256_a(text) + 10;
        boolean hov = mx >= x && mx < x+w && my >= y && my < y+16;
        Gui.func_73734_a(x, y, x+w, y+16, hov?0x40FFFFFF:0x20FFFFFF);
        field_146289_q.func_175063_a(text, x+5, y+4, hov?AeroTheme.THEME_LIGHT:fg);
    }

    /**
     * Counts distinct bindings with a non-zero code that share that code, the same modifier and a
     * conflicting context with at least one other binding; the seen set keeps each binding from
     * being counted twice, so three clashing bindings give 3.
     */
    private int countConflicts() {
        int count = 0;
        KeyBinding[] all = field_146297_k.field_71474_y.field_74324_K;
        Set<KeyBinding> seen = new HashSet<>();
        for (KeyBinding kb : all) {
            if (kb.func_151463_i() == 0) continue;
            for (KeyBinding other : all) {
                if (kb == other || seen.contains(other)) continue;
                if (kb.func_151463_i() == other.func_151463_i()
                        && kb.getKeyConflictContext().conflicts(other.getKeyConflictContext())
                        && kb.getKeyModifier() == other.getKeyModifier()) {
                    if (!seen.contains(kb)) { seen.add(kb); count++; }
                    if (!seen.contains(other)) { seen.add(other); count++; }
                }
            }
        }
        return count;
    }

    /**
     * Solve conflicts: for each conflict group, keep the first binding and rebind each later one
     * that clashes with a binding kept on its key to a free key.
     */
    private void solveConflicts() {
        KeyBinding[] all = field_146297_k.field_71474_y.field_74324_K;
        // Every bound code starts out as taken, and each new assignment is added, so two rebinds
        // in one pass never receive the same free key.
        Set<Integer> usedCodes = new HashSet<>();
        for (KeyBinding kb : all) if (kb.func_151463_i() != 0) usedCodes.add(kb.func_151463_i());

        // Group bindings by key code
        Map<Integer, List<KeyBinding>> byCode = new LinkedHashMap<>();
        for (KeyBinding kb : all) {
            if (kb.func_151463_i() == 0) continue;
            byCode.computeIfAbsent(kb.func_151463_i(), k -> new ArrayList<>()).add(kb);
        }

        for (Map.Entry<Integer, List<KeyBinding>> entry : byCode.entrySet()) {
            List<KeyBinding> group = entry.getValue();
            if (group.size() < 2) continue;
            // Keep index 0, rebind rest
            for (int i = 1; i < group.size(); i++) {
                KeyBinding kb = group.get(i);
                // Only resolve if it clashes (context and modifier) with an earlier binding still
                // on this key
                boolean clash = false;
                for (int j = 0; j < i; j++) {
                    KeyBinding kept = group.get(j);
                    // Checking the earlier binding's current code skips bindings already moved in
                    // this pass; with A, B and C clashing on one key, B is moved first, then C is
                    // compared against A, which is still there, and is moved too.
                    if (kept.func_151463_i() == entry.getKey() && kept.getKeyModifier() == kb.getKeyModifier()
                            && kb.getKeyConflictContext().conflicts(kept.getKeyConflictContext())) clash = true;
                }
                if (!clash) continue;
                // kb still holds the group's code here, so the neighbour search starts from the
                // clashing key.
                int freeKey = findFreeKey(kb.func_151463_i(), usedCodes);
                // A result of 0 means no candidate was free, and the binding is left in conflict.
                if (freeKey != 0) {
                    field_146297_k.field_71474_y.func_151440_a(kb, freeKey);
                    usedCodes.add(freeKey);
                }
            }
        }
        // Run after the codes change, and the list is re-filtered so rows show the new keys.
        KeyBinding.func_74508_b();
        list.filter(searchField.func_146179_b());
    }

    /** Find an unused key code: neighbours within ±2 first, then a fixed list; 0 if none is free */
    private int findFreeKey(int original, Set<Integer> used) {
        // For code 30 the order tried is 31, 29, 32, 28, then the fixed keys.
        int[] candidates = {original+1, original-1, original+2, original-2,
            // Navigation and numpad keys
            Keyboard.KEY_INSERT, Keyboard.KEY_HOME, Keyboard.KEY_END, Keyboard.KEY_PRIOR, Keyboard.KEY_NEXT,
            Keyboard.KEY_NUMPAD0, Keyboard.KEY_NUMPAD1, Keyboard.KEY_NUMPAD2, Keyboard.KEY_NUMPAD3,
            Keyboard.KEY_NUMPAD4, Keyboard.KEY_NUMPAD5, Keyboard.KEY_NUMPAD6, Keyboard.KEY_NUMPAD7,
            Keyboard.KEY_NUMPAD8, Keyboard.KEY_NUMPAD9,
            // F-keys
            Keyboard.KEY_F5, Keyboard.KEY_F6, Keyboard.KEY_F7, Keyboard.KEY_F8, Keyboard.KEY_F9,
            Keyboard.KEY_F10, Keyboard.KEY_F11, Keyboard.KEY_F12};
        for (int c : candidates) {
            // The range check drops neighbours outside 1 to 255, so mouse codes near -100 go
            // straight to the fixed list.
            if (c > 0 && c < 256 && !used.contains(c)) return c;
        }
        return 0;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // In capture mode any click binds the mouse button; the modifier is read with priority
        // Shift, then Control, then Alt.
        if (listeningBinding != null) {
            KeyModifier mod = KeyModifier.NONE;
            if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) mod = KeyModifier.SHIFT;
            else if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) mod = KeyModifier.CONTROL;
            else if (Keyboard.isKeyDown(Keyboard.KEY_LMENU) || Keyboard.isKeyDown(Keyboard.KEY_RMENU)) mod = KeyModifier.ALT;
            // Mouse buttons are stored as negative key codes
            int code = -100 + mouseButton;
            listeningBinding.func_151462_b(code);
            listeningBinding.setKeyModifierAndCode(mod, code);
            field_146297_k.field_71474_y.func_151440_a(listeningBinding, code);
            listeningBinding = null;
            KeyBinding.func_74508_b();
            list.filter(searchField.func_146179_b());
            return;
        }

        // Tab clicks
        int tabY = TOP_H;
        // Clicks in the tab row test tabs first, then chips, using the same widths as drawing; a
        // click on neither falls through to the later checks.
        if (mouseY >= tabY && mouseY < tabY + TAB_H) {
            // Tabs
            int tabX = pL + 4;
            for (int i = 0; i < TABS.length; i++) {
                int tw = field_146289_q.func_78256_a(TABS[i]) + 12;
                if (mouseX >= tabX && mouseX < tabX + tw) { activeTab = i; return; }
                tabX += tw + 2;
            }
            // Context chips
            String[] ctxLabels = {"All", "Game", "GUI"};
            int chipX = pR - 6;
            for (int i = ctxLabels.length-1; i >= 0; i--) {
                int cw = field_146289_q.func_78256_a(ctxLabels[i]) + 8;
                chipX -= cw;
                if (mouseX >= chipX && mouseX < chipX + cw) { contextFilter = i; list.filter(searchField.func_146179_b()); return; }
                chipX -= 2;
            }
        }

        // Settings area
        if (activeTab == 0) {
            int setY = TOP_H + TAB_H + 2;
            // Covers y from setY + 2 to setY + 14, the height of the slider bar and the toggles.
            if (mouseY >= setY+2 && mouseY < setY+14) {
                int x = pL + 6; int w = pW - 12; int slW = w / 2 - 4;
                if (mouseX >= x && mouseX < x + slW) {
                    // Maps the click across slW and clamps to 0..1; with slW 90 a click 45 pixels
                    // in sets 0.5.
                    field_146297_k.field_71474_y.field_74341_c = Math.max(0f, Math.min(1f, (float)(mouseX-x)/slW));
                    draggingSens = true; return;
                }
                int tX = x + slW + 8;
                int tW = (w - slW - 8) / 2 - 2;
                // The hit area is the label plus 14 pixels: 4 of gap and the 10-pixel box drawn by
                // drawCheck.
                int imEnd = tX + field_146289_q.func_78256_a("Inv.Mouse") + 14;
                if (mouseX >= tX && mouseX < imEnd) { field_146297_k.field_71474_y.field_74338_d = !field_146297_k.field_71474_y.field_74338_d; return; }
                int ajX = tX + tW + 4; int ajEnd = ajX + field_146289_q.func_78256_a("AutoJump") + 14;
                if (mouseX >= ajX && mouseX < ajEnd) { field_146297_k.field_71474_y.field_189989_R = !field_146297_k.field_71474_y.field_189989_R; return; }
            }
        }

        // Keyboard tab
        if (activeTab == 1) {
            // Integer.MIN_VALUE means no key was hit; only the first binding using the clicked
            // code enters capture, and when none uses it the click continues to the checks below.
            int code = kbView.getClickedKey(mouseX, mouseY);
            if (code != Integer.MIN_VALUE) {
                for (KeyBinding kb : field_146297_k.field_71474_y.field_74324_K) {
                    if (kb.func_151463_i() == code) { listeningBinding = kb; return; }
                }
            }
        }

        // Footer
        int y = field_146295_m - BOT_H + 5;
        if (mouseY >= y && mouseY < y + 16) {
            int x = pL + 4;
            int bw1 = field_146289_q.func_78256_a("Reset") + 10;
            if (mouseX >= x && mouseX < x + bw1) {
                for (KeyBinding kb : field_146297_k.field_71474_y.field_74324_K) kb.setToDefault();
                KeyBinding.func_74508_b();
                list.filter(searchField.func_146179_b()); return;
            }
            // The count is recomputed so the Conflicts width, and everything placed after it,
            // matches what was drawn.
            int cc = countConflicts();
            String cLabel = "Conflicts" + (cc > 0 ? " (" + cc + ")" : "");
            int bw2 = field_146289_q.func_78256_a(cLabel) + 10;
            if (mouseX >= x+bw1+4 && mouseX < x+bw1+bw2+4) { list.toggleConflictsOnly(); return; }
            int nextX = x+bw1+bw2+8;
            if (cc > 0) {
                int solveW = field_146289_q.func_78256_a("Solve") + 10;
                if (mouseX >= nextX && mouseX < nextX + solveW) { solveConflicts(); return; }
                nextX += solveW + 4;
            }
            // Position button
            String posL = AeroConfig.getPositionLabel().substring(0,1);
            int posW = field_146289_q.func_78256_a(posL) + 10;
            int posX = pR - field_146289_q.func_78256_a("Done") - posW - 20;
            if (mouseX >= posX && mouseX < posX+posW) {
                // The re-init recomputes pL, pR and pW and rebuilds the search field, list and
                // keyboard view at the new place.
                AeroConfig.cyclePosition();
                // Re-init to apply new position
                this.func_73866_w_(); return;
            }
            int doneW = field_146289_q.func_78256_a("Done") + 10;
            int doneX = pR - doneW - 4;
            if (mouseX >= doneX && mouseX < doneX+doneW) { closeScreen(); return; }
        }

        // The search field and then the list only see clicks that no control above handled, and
        // the list only on its own tab.
        if (searchField.func_146192_a(mouseX, mouseY, mouseButton)) return;
        if (activeTab == 0) {
            if (func_146272_n() && this.list.startDrag(mouseX, mouseY)) { isDragging = true; return; }
            list.mouseClicked(mouseX, mouseY, mouseButton);
        }
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // Any release ends both the list drag and the slider drag.
        isDragging = false; draggingSens = false;
        if (activeTab == 0) list.mouseReleased(mouseX, mouseY, state);
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int btn, long time) {
        // The list receives every drag on its tab, while the slider only follows drags that began
        // on it and are not list drags.
        if (activeTab == 0) this.list.mouseDragged(mouseX, mouseY);
        if (isDragging) return;
        if (draggingSens) {
            int x = pL + 6; int slW = (pW - 12) / 2 - 4;
            field_146297_k.field_71474_y.field_74341_c = Math.max(0f, Math.min(1f, (float)(mouseX-x)/slW));
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // During capture, keys are handled by func_146282_l, so typed characters do not reach the
        // search field.
        if (listeningBinding != null) return;
        // The search field gets keys before Escape is checked, so Escape closes the screen only if
        // the field did not consume it.
        if (searchField.func_146201_a(typedChar, keyCode)) { list.filter(searchField.func_146179_b()); return; }
        if (keyCode == Keyboard.KEY_ESCAPE) { closeScreen(); return; }
    }

    @Override
    public void func_146282_l() throws IOException {
        if (listeningBinding != null) {
            int key = Keyboard.getEventKey();
            // Keys with no key code are given the character code plus 256, keeping them above the
            // range used for key codes.
            if (key == 0) key = Keyboard.getEventCharacter() + 256;
            boolean state = Keyboard.getEventKeyState();
            boolean isMod = key==Keyboard.KEY_LSHIFT||key==Keyboard.KEY_RSHIFT
                || key==Keyboard.KEY_LCONTROL||key==Keyboard.KEY_RCONTROL
                || key==Keyboard.KEY_LMENU||key==Keyboard.KEY_RMENU;
            // On a press, Escape unbinds to code 0 and ends capture, a normal key binds with any
            // held modifier, and a modifier key alone is bound provisionally.
            if (state) {
                if (key == Keyboard.KEY_ESCAPE) {
                    listeningBinding.setKeyModifierAndCode(KeyModifier.NONE, 0);
                    field_146297_k.field_71474_y.func_151440_a(listeningBinding, 0);
                    listeningBinding = null;
                } else if (key != Keyboard.KEY_NONE) {
                    KeyModifier mod = KeyModifier.NONE;
                    if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)||Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) mod=KeyModifier.SHIFT;
                    else if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)||Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) mod=KeyModifier.CONTROL;
                    else if (Keyboard.isKeyDown(Keyboard.KEY_LMENU)||Keyboard.isKeyDown(Keyboard.KEY_RMENU)) mod=KeyModifier.ALT;
                    if (!isMod) {
                        listeningBinding.setKeyModifierAndCode(mod, key);
                        field_146297_k.field_71474_y.func_151440_a(listeningBinding, key);
                        listeningBinding = null;
                    } else {
                        // A modifier key alone is bound provisionally while capture continues. A
                        // later key replaces it; releasing the modifier keeps it.
                        listeningBinding.setKeyModifierAndCode(KeyModifier.NONE, key);
                        field_146297_k.field_71474_y.func_151440_a(listeningBinding, key);
                    }
                }
                KeyBinding.func_74508_b();
                if (list != null) list.filter(searchField.func_146179_b());
            } else if (isMod && listeningBinding != null) {
                listeningBinding = null;
            }
            field_146297_k.func_152348_aa();
            return;
        }
        // Outside capture mode keyboard events take the normal path, which leads to func_73869_a.
        super.func_146282_l();
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // Wheel input only scrolls the list on the list tab.
        if (wheel != 0 && activeTab == 0) list.handleMouseScroll(wheel);
    }

    /**
     * Both Done and Escape end here, so func_74303_b on the options object always runs before the
     * parent screen is shown.
     */
    private void closeScreen() { field_146297_k.field_71474_y.func_74303_b(); field_146297_k.func_147108_a(parentScreen); }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Leaving the screen removes only the effect that func_73866_w_ loaded.
        if (blurLoaded && field_146297_k.field_71441_e != null && field_146297_k.field_71460_t.func_147702_a()) field_146297_k.field_71460_t.func_181022_b();
    }
}
