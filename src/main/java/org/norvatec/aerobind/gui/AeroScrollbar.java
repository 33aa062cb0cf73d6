/*
 * Tracks a scroll offset over a content length total, with a window of size visible, and draws a
 * track with a proportional thumb inside dim. Callers feed sizes through setContext and forward
 * render and mouse events. scrollTo, hovering and mouse release stamp lastScrollTime, which keeps
 * the bar visible for a while afterwards.
 */
package org.norvatec.aerobind.gui;

import net.minecraft.client.gui.Gui;

/**
 * Auto-hiding scrollbar, shown while hovered, dragged or shortly after scrolling.
 */
public class AeroScrollbar {

    private static final int COLOR = 0x96323232;
    private static final int HIGHLIGHT_COLOR = 0x96646464;

    private final Dim2i dim;
    private int visible;
    private int total;
    private int scrollAmount;
    private long lastScrollTime;
    private boolean dragging;

    public AeroScrollbar(Dim2i dim) { this.dim = dim; }

    public void setContext(int visible, int total) {
        this.visible = visible; this.total = total;
        // Clamps to the range 0 to total - visible; when total is below visible the upper bound is
        // negative and the outer max yields 0.
        scrollAmount = Math.max(0, Math.min(total - visible, scrollAmount));
    }

    public boolean canScroll() { return total > visible; }
    public int getScrollAmount() { return scrollAmount; }
    public void scroll(int amount) { scrollTo(scrollAmount + amount); }
    public void scrollTo(int target) {
        int old = scrollAmount;
        scrollAmount = Math.max(0, Math.min(total - visible, target));
        if (old != scrollAmount) lastScrollTime = System.currentTimeMillis();
    }

    public void render(int mouseX, int mouseY, float delta) {
        if (!canScroll()) return;
        boolean hover = dim.containsCursor(mouseX, mouseY);
        // Hovering keeps the stamp at most 500 ms old, so after the cursor leaves, the bar stays
        // up for about another second before the 1500 ms window closes.
        if (hover) lastScrollTime = Math.max(lastScrollTime, System.currentTimeMillis() - 500L);
        long diff = System.currentTimeMillis() - lastScrollTime;
        if (hover || dragging || diff < 1500L) {
            Gui.func_73734_a(dim.x(), dim.y(), dim.getLimitX(), dim.getLimitY(), COLOR);
            int y1 = dim.y() + highlightStart(dim.height());
            int y2 = y1 + highlightLength(dim.height());
            Gui.func_73734_a(dim.x(), y1, dim.getLimitX(), y2, HIGHLIGHT_COLOR);
        }
    }

    private int highlightStart(int len) {
        // With visible 50, total 200 and a height of 100, the thumb is 25 pixels long and, at
        // scrollAmount 150, starts 75 pixels down.
        return (int) Math.round((double) scrollAmount / total * len);
    }
    private int highlightLength(int len) {
        return (int) Math.round((double) visible / total * len);
    }

    public boolean mouseClicked(double mx, double my, int btn) {
        if (dim.containsCursor(mx, my) && canScroll()) {
            int hs = dim.y() + highlightStart(dim.height());
            int he = hs + highlightLength(dim.height());
            if (my >= hs && my <= he) dragging = true;
            else scroll(my > hs ? visible : -visible);
            return true;
        }
        return false;
    }

    public void mouseReleased(double mx, double my, int btn) {
        dragging = false;
        lastScrollTime = Math.max(lastScrollTime, System.currentTimeMillis() - 500L);
    }

    public boolean mouseDragged(double mx, double my, int btn, double dx, double dy) {
        if (dragging) {
            // Scales cursor movement by total / visible; with total 200 and visible 50, dragging
            // 10 pixels scrolls 40 units.
            scroll((int) Math.round(dy * ((double) total / visible)));
            return true;
        }
        return false;
    }
}
