/*
 * Builds a scrollable, filterable list of key bindings grouped by category, and draws it and
 * handles mouse input within fixed pixel bounds. The constructor groups a sorted copy of the
 * bindings once, and rebuildVisible then flattens those groups into header and binding rows,
 * applying the query, the parent's context filter, the conflicts-only toggle and each collapsed
 * flag. draw, mouseClicked, startDrag and mouseReleased each walk the rows with the same height
 * and gap rules as getTotalHeight, so they must change together. Key edits reach the parent
 * through its listeningBinding field, and dragging a header reorders groups.
 */
package org.norvatec.aerobind.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

import org.apache.commons.lang3.ArrayUtils;
import org.lwjgl.opengl.GL11;

public class AeroBindList {

    // ----------------------------------------------------------------Data types
    public static class CategoryGroup {
        public final String displayName;
        public final String rawCategory;
        public final List<AeroEntry> entries = new ArrayList<>();
        public boolean collapsed = false;

        public CategoryGroup(String displayName, String rawCategory) {
            this.displayName = displayName;
            this.rawCategory = rawCategory;
        }
    }

    /**
     * A row in visible: the two-argument constructor makes a binding row with a null group, the
     * other makes a row with a null binding, used as a category header when isHeader is true.
     */
    public static class AeroEntry {
        public final String label;
        public final boolean isCategoryHeader;
        public final KeyBinding binding;
        public final CategoryGroup group;

        public AeroEntry(String label, KeyBinding binding) {
            this.label = label;
            this.isCategoryHeader = false;
            this.binding = binding;
            this.group = null;
        }

        public AeroEntry(String label, CategoryGroup group, boolean isHeader) {
            this.label = label;
            this.isCategoryHeader = isHeader;
            this.binding = null;
            this.group = group;
        }
    }

    // ----------------------------------------------------------------Fields
    private final AeroBindScreen parent;
    private final Minecraft mc;

    /**
     * List bounds in GUI pixels; right is left plus width and serves as the inclusive right edge
     * in hit tests.
     */
    private int left, top, right, bottom;
    private int listWidth;

    private final List<CategoryGroup> groups = new ArrayList<>();
    /**
     * Flattened rows in draw order, rebuilt from groups by rebuildVisible.
     */
    private final List<AeroEntry> visible = new ArrayList<>();

    /**
     * Pixels scrolled from the top of the content; reset to 0 on every rebuild.
     */
    private double scrollAmount = 0;
    private AeroScrollbar scrollbar;

    /**
     * Non-null only between a successful startDrag and the next mouseReleased; dragOffsetY is
     * where inside the header the mouse grabbed it.
     */
    private CategoryGroup draggingGroup = null;
    private int dragOffsetY = 0;

    private boolean showConflictsOnly = false;
    /**
     * Y of the previous mouse event, so mouseDragged can pass a per-event delta to the scrollbar.
     */
    private int lastMouseY;

    /**
     * Each row takes its height plus ROW_GAP, and every header after the first gets GROUP_GAP
     * above it; getTotalHeight has a worked total.
     */
    private static final int ROW_H = 18;
    private static final int CAT_H = 18;
    private static final int ROW_GAP = 1;
    private static final int GROUP_GAP = 6;
    private static final int SCROLL_W = 4;

    // ----------------------------------------------------------------Constructor-----------------------
    public AeroBindList(AeroBindScreen parent, Minecraft mc, int left, int top, int width, int bottom) {
        this.parent = parent;
        this.mc = mc;
        this.left = left;
        this.top = top;
        this.listWidth = width;
        this.right = left + width;
        this.bottom = bottom;

        // Groups and the scrollbar must both exist before rebuildVisible, which reads the groups
        // and then updates and scrolls the scrollbar.
        buildGroups();
        this.scrollbar = new AeroScrollbar(new Dim2i(right - SCROLL_W, top, SCROLL_W, bottom - top));
        rebuildVisible(null);
    }

    private void buildGroups() {
        groups.clear();
        // Sorting a clone leaves the source array's order untouched.
        KeyBinding[] bindings = ArrayUtils.clone(mc.field_71474_y.field_74324_K);
        Arrays.sort(bindings);

        String curCat = null;
        CategoryGroup curG = null;

        for (KeyBinding kb : bindings) {
            String cat = kb.func_151466_e();
            // A new group starts whenever the category changes, so a category forms one group only
            // if the sort puts all its bindings next to each other; the first binding always opens
            // a group because no string equals null, so curG is set before use.
            if (!cat.equals(curCat)) {
                curCat = cat;
                curG = new CategoryGroup(I18n.func_135052_a(cat), cat);
                groups.add(curG);
            }
            curG.entries.add(new AeroEntry(I18n.func_135052_a(kb.func_151464_g()), kb));
        }
    }

    // ----------------------------------------------------------------Filtering / Conflicts-------------
    public void toggleConflictsOnly() {
        showConflictsOnly = !showConflictsOnly;
        rebuildVisible(null);
    }

    public boolean isShowConflictsOnly() {
        return showConflictsOnly;
    }

    public void filter(String q) {
        rebuildVisible(q);
    }

    private boolean matchesContextFilter(KeyBinding kb) {
        int f = parent.getContextFilter();
        // 0 shows everything, 1 keeps IN_GAME and UNIVERSAL, 2 keeps GUI and UNIVERSAL, and any
        // other value shows everything.
        if (f == 0) return true;
        if (f == 1) return kb.getKeyConflictContext() == KeyConflictContext.IN_GAME
                || kb.getKeyConflictContext() == KeyConflictContext.UNIVERSAL;
        if (f == 2) return kb.getKeyConflictContext() == KeyConflictContext.GUI
                || kb.getKeyConflictContext() == KeyConflictContext.UNIVERSAL;
        return true;
    }

    private String getContextLabel(KeyBinding kb) {
        if (kb.getKeyConflictContext() == KeyConflictContext.GUI) return "GUI";
        if (kb.getKeyConflictContext() == KeyConflictContext.IN_GAME) return "Game";
        // Any context other than GUI or IN_GAME, such as UNIVERSAL, is labelled All.
        return "All";
    }

    private void rebuildVisible(String query) {
        visible.clear();
        // Query forms after lower-casing and trimming: '@move' matches category names containing
        // 'move', '=r' matches key text containing 'r', a single character such as 'r' must equal
        // the whole key text, and anything longer matches the label, key text or category name.
        String q = query != null ? query.toLowerCase().trim() : "";
        boolean has = !q.isEmpty();
        boolean byCat = has && q.startsWith("@");
        boolean byKey = has && q.startsWith("=");
        if (byCat || byKey) q = q.substring(1).trim();

        for (CategoryGroup g : groups) {
            List<AeroEntry> m = new ArrayList<>();
            for (AeroEntry e : g.entries) {
                if (!matchesContextFilter(e.binding)) continue;
                if (showConflictsOnly && !hasConflict(e.binding)) continue;
                if (has) {
                    String d = e.label.toLowerCase();
                    String k = getKeyDisplayString(e.binding).toLowerCase();
                    String c = g.displayName.toLowerCase();
                    boolean match;
                    if (byCat) match = c.contains(q);
                    else if (byKey) match = k.contains(q);
                    else if (q.length() == 1) match = k.equalsIgnoreCase(q);
                    else match = d.contains(q) || k.contains(q) || c.contains(q);
                    if (!match) continue;
                }
                m.add(e);
            }
            // Empty groups are dropped only while a query or the conflicts-only toggle is active;
            // otherwise every group keeps its header even with no rows, and a collapsed group adds
            // just its header.
            if (m.isEmpty() && (has || showConflictsOnly)) continue;
            visible.add(new AeroEntry(g.displayName, g, true));
            if (!g.collapsed) visible.addAll(m);
        }

        // Every rebuild, including collapse toggles and drops, returns the view to the top.
        scrollAmount = 0;
        updateScrollbar();
        scrollbar.scrollTo(0);
    }

    private String getKeyDisplayString(KeyBinding kb) {
        String key = GameSettings.func_74298_c(kb.func_151463_i());
        // Modifier bindings read as the modifier name, ' + ', then the key name, and this string
        // is what key queries search.
        if (kb.getKeyModifier() != KeyModifier.NONE)
            return kb.getKeyModifier().toString() + " + " + key;
        return key;
    }

    // ----------------------------------------------------------------Layout / Scrolling----------------
    private int getTotalHeight() {
        // Example: header, two rows, header gives 19 + 19 + 19 + (6 + 19) = 82.
        int h = 0;
        for (int i = 0; i < visible.size(); i++) {
            AeroEntry e = visible.get(i);
            h += e.isCategoryHeader ? CAT_H : ROW_H;
            h += ROW_GAP;
            if (e.isCategoryHeader && i > 0) h += GROUP_GAP;
        }
        return h;
    }

    private void updateScrollbar() {
        int viewH = bottom - top;
        // Content height is passed as at least one more than the view height, so it always exceeds
        // the view even when the list fits.
        scrollbar.setContext(viewH, Math.max(getTotalHeight(), viewH + 1));
    }

    public void handleMouseScroll(int d) {
        if (d == 0) return;
        // Each call moves 24 pixels whatever the size of d; a positive d scrolls toward the top.
        scrollAmount -= Math.signum(d) * 24.0f;
        clampScroll();
    }

    private void clampScroll() {
        // The bounds are 0 and the content height minus the view height, floored at 0; with 300
        // pixels of content in a 200-pixel view the range is 0 to 100.
        scrollAmount = MathHelper.func_151237_a(scrollAmount, 0.0, Math.max(0, getTotalHeight() - (bottom - top)));
        scrollbar.scrollTo((int) scrollAmount);
    }

    // ----------------------------------------------------------------Drawing----------------------------
    public void draw(int mx, int my, float pt) {
        int sf = new ScaledResolution(mc).func_78325_e();

        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // glScissor counts window pixels from the bottom edge, so GUI coordinates are multiplied
        // by sf and the y origin is field_71440_d minus the scaled bottom.
        GL11.glScissor(left * sf, mc.field_71440_d - bottom * sf, (right - left) * sf, (bottom - top) * sf);

        int cw = listWidth - SCROLL_W - 2;
        int y = top - (int) scrollAmount;

        for (int i = 0; i < visible.size(); i++) {
            AeroEntry e = visible.get(i);
            if (e.isCategoryHeader && i > 0) y += GROUP_GAP;
            int rh = e.isCategoryHeader ? CAT_H : ROW_H;
            // Rows outside the view are not drawn but still advance y, which keeps later rows in
            // place.
            if (y + rh >= top && y <= bottom) {
                if (e.isCategoryHeader) drawCat(e, left, y, cw, CAT_H, mx, my);
                else drawKey(e, left, y, cw, ROW_H, mx, my);
            }
            y += rh + ROW_GAP;
        }

        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        // After the rows are drawn the list adopts the scrollbar's position when the two differ,
        // so a scrollbar drag shows on the next frame.
        if (scrollbar.getScrollAmount() != (int) scrollAmount)
            scrollAmount = scrollbar.getScrollAmount();
        scrollbar.render(mx, my, pt);

        if (draggingGroup != null) {
            // The ghost header follows the mouse at the same offset at which it was grabbed.
            int gy = my - dragOffsetY;
            Gui.func_73734_a(left, gy, left + cw, gy + CAT_H, 0x8094E4D3);
            mc.field_71466_p.func_175063_a(draggingGroup.displayName, left + 16, gy + 5, AeroTheme.FG);
        }
    }

    private void drawCat(AeroEntry e, int x, int y, int w, int h, int mx, int my) {
        CategoryGroup g = e.group;
        boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
        // A thin separator goes above every header except the first row; indexOf scans visible on
        // each call.
        if (visible.indexOf(e) > 0)
            Gui.func_73734_a(x + 4, y - 2, x + w - 4, y - 1, 0x20FFFFFF);

        String arrow = g.collapsed ? "\u25b6" : "\u25bc";

        mc.field_71466_p.func_175063_a(arrow, x + 4,
                y + (h - mc.field_71466_p.field_78288_b) / 2,
                hov ? AeroTheme.THEME_LIGHT : AeroTheme.THEME);

        mc.field_71466_p.func_175063_a(g.displayName, x + 16,
                y + (h - mc.field_71466_p.field_78288_b) / 2,
                hov ? AeroTheme.THEME_LIGHT : AeroTheme.THEME);
    }

    private void drawKey(AeroEntry e, int x, int y, int w, int h, int mx, int my) {
        boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
        if (hov) Gui.func_73734_a(x, y, x + w, y + h, 0x20FFFFFF);

        String ctx = getContextLabel(e.binding);

        mc.field_71466_p.func_175063_a(e.label, x + 8,
                y + (h - mc.field_71466_p.field_78288_b) / 2, 0xFFE0E0E0);
        mc.field_71466_p.func_175063_a(ctx, x + w / 2 + 4,
                y + (h - mc.field_71466_p.field_78288_b) / 2, AeroTheme.FG_DIM);

        String keyText = getKeyDisplayString(e.binding);
        boolean listening = parent.listeningBinding == e.binding;
        boolean conflict = hasConflict(e.binding);

        // The key value takes the rightmost 80 pixels of the row, and its text is right-aligned 4
        // pixels from that edge.
        int valX = x + w - 80;
        boolean keyHov = mx >= valX && mx < valX + 80 && my >= y && my < y + h;

        int fg;
        // Colour priority is listening, then conflict, then hover, then the normal theme colour.
        if (listening) {
            fg = AeroTheme.LISTENING;
            keyText = "> " + keyText + " <";
        } else if (conflict) {
            fg = AeroTheme.CONFLICT;
        } else if (keyHov) {
            fg = AeroTheme.THEME_LIGHT;
        } else {
            fg = AeroTheme.THEME;
        }

        if (keyHov || listening)
            Gui.func_73734_a(valX, y, valX + 80, y + h, 0x20FFFFFF);

        mc.field_71466_p.func_175063_a(keyText,
                valX + 80 - mc.field_71466_p.func_78256_a(keyText) - 4,
                y + (h - mc.field_71466_p.field_78288_b) / 2, fg);
    }

    boolean hasConflict(KeyBinding kb) {
        // A binding whose func_151463_i value is 0 never conflicts; otherwise a conflict needs
        // another binding with the same value, the same modifier, and contexts whose conflicts
        // check returns true.
        if (kb.func_151463_i() == 0) return false;
        for (KeyBinding o : mc.field_71474_y.field_74324_K)
            if (o != kb && o.func_151463_i() == kb.func_151463_i()
                    && o.getKeyConflictContext().conflicts(kb.getKeyConflictContext())
                    && o.getKeyModifier() == kb.getKeyModifier())
                return true;
        return false;
    }

    // ----------------------------------------------------------------Input------------------------------
    public boolean mouseClicked(int mx, int my, int btn) {
        lastMouseY = my;
        // The scrollbar gets the click first, even outside the list bounds.
        if (scrollbar.mouseClicked(mx, my, btn)) return true;
        if (mx < left || mx > right || my < top || my > bottom) return false;

        int cw = listWidth - SCROLL_W - 2;
        int y = top - (int) scrollAmount;

        for (int i = 0; i < visible.size(); i++) {
            AeroEntry e = visible.get(i);
            if (e.isCategoryHeader && i > 0) y += GROUP_GAP;
            int rh = e.isCategoryHeader ? CAT_H : ROW_H;

            // A header click toggles collapse and rebuilds with the parent's current search text;
            // a binding row reacts only inside the 80-pixel value area, where it makes the parent
            // listen for a new key, and a click elsewhere on the row stops the scan and returns
            // false.
            if (my >= y && my < y + rh) {
                if (e.isCategoryHeader) {
                    e.group.collapsed = !e.group.collapsed;
                    rebuildVisible(parent.getSearchText());
                    return true;
                } else {
                    int valX = left + cw - 80;
                    if (mx >= valX) {
                        parent.listeningBinding = e.binding;
                        return true;
                    }
                }
                break;
            }
            y += rh + ROW_GAP;
        }
        return false;
    }

    public boolean startDrag(int mx, int my) {
        if (mx < left || mx > right || my < top || my > bottom) return false;
        int y = top - (int) scrollAmount;
        for (int i = 0; i < visible.size(); i++) {
            AeroEntry e = visible.get(i);
            if (e.isCategoryHeader && i > 0) y += GROUP_GAP;
            int rh = e.isCategoryHeader ? CAT_H : ROW_H;
            // Only headers can be picked up; binding rows are passed over while y keeps advancing.
            if (e.isCategoryHeader && my >= y && my < y + rh) {
                draggingGroup = e.group;
                dragOffsetY = my - y;
                return true;
            }
            y += rh + ROW_GAP;
        }
        return false;
    }

    public void mouseDragged(int mx, int my) {
        // lastMouseY is first set by mouseClicked, so the first delta is measured from the press.
        scrollbar.mouseDragged(mx, my, 0, 0, my - lastMouseY);
        lastMouseY = my;
    }

    public void mouseReleased(int mx, int my, int btn) {
        scrollbar.mouseReleased(mx, my, btn);
        if (draggingGroup != null) {
            int y = top - (int) scrollAmount;
            for (int i = 0; i < visible.size(); i++) {
                AeroEntry e = visible.get(i);
                if (e.isCategoryHeader && i > 0) y += GROUP_GAP;
                int rh = e.isCategoryHeader ? CAT_H : ROW_H;
                // Dropping on another header moves the dragged group to that header's former
                // index, taken before removal: in A, B, C, dropping A on C gives B, C, A, and
                // dropping C on A gives C, A, B. A drop anywhere else leaves the order unchanged.
                if (e.isCategoryHeader && e.group != draggingGroup && my >= y && my < y + rh) {
                    int idx = groups.indexOf(e.group);
                    groups.remove(draggingGroup);
                    groups.add(idx, draggingGroup);
                    break;
                }
                y += rh + ROW_GAP;
            }
            // The drag ends and the list is rebuilt whether or not the order changed.
            draggingGroup = null;
            rebuildVisible(parent.getSearchText());
        }
    }
}
