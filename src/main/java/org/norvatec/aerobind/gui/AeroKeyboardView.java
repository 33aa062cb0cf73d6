/*
 * Draws an on-screen keyboard plus three mouse buttons, and colours each one by how the supplied
 * key bindings use its code. The constructor lays out every key once, at absolute screen
 * positions. After that, draw must be called each frame with the current binding array. For each
 * key it runs getBoundTo and hasConflictForCode, paints the key, and, if the key is under the
 * cursor, builds tooltip lines that are rendered after all keys. getClickedKey reuses the same
 * stored rectangles for hit testing.
 */
package org.norvatec.aerobind.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * Virtual QWERTY keyboard that shows which key bindings use each key,
 * with tooltips and conflict highlighting.
 */
public class AeroKeyboardView {

    private final Minecraft mc;
    /**
     * baseX and baseY are the top-left corner that every relative layout position is offset by;
     * keySize is the side of a standard key in pixels.
     */
    private final int baseX, baseY, keySize;
    private final List<VKey> keys = new ArrayList<>();
    /**
     * Per-frame state, rebuilt by each draw call and consumed at its end to render the tooltip.
     */
    private VKey hoveredKey = null;
    private final List<String> tooltipLines = new ArrayList<>();

    public AeroKeyboardView(Minecraft mc, int baseX, int baseY, int availableWidth) {
        this.mc = mc;
        this.baseX = baseX;
        this.baseY = baseY;
        // Fifteen keys per available width, capped at 20 pixels; the widest rows span about
        // fourteen key widths plus gaps. For example, availableWidth 240 gives 16, and 400 gives
        // 26, which is capped to 20.
        this.keySize = Math.min(availableWidth / 15, 20);
        buildLayout();
    }

    private void buildLayout() {
        keys.clear();
        int ks = keySize;
        int gap = 1;
        // s is the stride between neighbouring key origins, so a one-pixel gap separates keys.
        int s = ks + gap;
        int y = 0;

        // Row 0: Function keys
        add(Keyboard.KEY_ESCAPE, 0, y, ks, ks, "Esc");
        for (int i = 0; i < 12; i++) {
            // F11 and F12 do not follow F10 in the key code table
            int code = i < 10 ? Keyboard.KEY_F1 + i : Keyboard.KEY_F11 + (i - 10);
            // F1 starts at two strides, leaving a blank key's width after Esc.
            add(code, (i + 2) * s, y, ks, ks, "F" + (i + 1));
        }
        y += s + 4;

        // Row 1: Number row
        int[] r1c = {Keyboard.KEY_GRAVE, Keyboard.KEY_1, Keyboard.KEY_2, Keyboard.KEY_3,
                     Keyboard.KEY_4, Keyboard.KEY_5, Keyboard.KEY_6, Keyboard.KEY_7,
                     Keyboard.KEY_8, Keyboard.KEY_9, Keyboard.KEY_0, Keyboard.KEY_MINUS,
                     Keyboard.KEY_EQUALS, Keyboard.KEY_BACK};
        String[] r1l = {"`", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "=", "Bk"};
        for (int i = 0; i < r1c.length; i++) {
            add(r1c[i], i * s, y, ks, ks, r1l[i]);
        }
        y += s;

        // Row 2: QWERTY row
        int[] r2c = {Keyboard.KEY_TAB, Keyboard.KEY_Q, Keyboard.KEY_W, Keyboard.KEY_E,
                     Keyboard.KEY_R, Keyboard.KEY_T, Keyboard.KEY_Y, Keyboard.KEY_U,
                     Keyboard.KEY_I, Keyboard.KEY_O, Keyboard.KEY_P,
                     Keyboard.KEY_LBRACKET, Keyboard.KEY_RBRACKET, Keyboard.KEY_BACKSLASH};
        String[] r2l = {"Tab", "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "[", "]", "\\"};
        for (int i = 0; i < r2c.length; i++) {
            add(r2c[i], i * s, y, ks, ks, r2l[i]);
        }
        y += s;

        // Row 3: Home row
        int[] r3c = {Keyboard.KEY_CAPITAL, Keyboard.KEY_A, Keyboard.KEY_S, Keyboard.KEY_D,
                     Keyboard.KEY_F, Keyboard.KEY_G, Keyboard.KEY_H, Keyboard.KEY_J,
                     Keyboard.KEY_K, Keyboard.KEY_L, Keyboard.KEY_SEMICOLON,
                     Keyboard.KEY_APOSTROPHE, Keyboard.KEY_RETURN};
        String[] r3l = {"Cap", "A", "S", "D", "F", "G", "H", "J", "K", "L", ";", "'", "Ent"};
        for (int i = 0; i < r3c.length; i++) {
            // The first and last keys are half a stride wider, and every key after the first is
            // pushed right by half a stride. With ks 16 (s 17), Caps is 24 wide, A starts at 25
            // and Enter spans 212 to 236.
            int w = (i == 0 || i == r3c.length - 1) ? ks + s / 2 : ks;
            int xOff = (i == 0) ? 0 : s / 2;
            add(r3c[i], i * s + xOff, y, w, ks, r3l[i]);
        }
        y += s;

        // Row 4: Shift row
        int[] r4c = {Keyboard.KEY_LSHIFT, Keyboard.KEY_Z, Keyboard.KEY_X, Keyboard.KEY_C,
                     Keyboard.KEY_V, Keyboard.KEY_B, Keyboard.KEY_N, Keyboard.KEY_M,
                     Keyboard.KEY_COMMA, Keyboard.KEY_PERIOD, Keyboard.KEY_SLASH, Keyboard.KEY_RSHIFT};
        String[] r4l = {"Sh", "Z", "X", "C", "V", "B", "N", "M", ",", ".", "/", "Sh"};
        for (int i = 0; i < r4c.length; i++) {
            // Same scheme with a full stride: with ks 16, left Shift is 33 wide and Z starts at
            // 34, so right Shift ends at thirteen strides plus ks, like Enter.
            int w = (i == 0 || i == r4c.length - 1) ? ks + s : ks;
            int xOff = (i == 0) ? 0 : s;
            add(r4c[i], i * s + xOff, y, w, ks, r4l[i]);
        }
        y += s;

        // Row 5: Bottom row
        add(Keyboard.KEY_LCONTROL, 0, y, ks * 2, ks, "Ctrl");
        // Bottom keys sit on even stride multiples and are sized in whole key widths, so Space
        // covers six keys' width between the two Alt keys.
        add(Keyboard.KEY_LMENU, s * 2, y, ks * 2, ks, "Alt");
        add(Keyboard.KEY_SPACE, s * 4, y, ks * 6, ks, "Space");
        add(Keyboard.KEY_RMENU, s * 10, y, ks * 2, ks, "Alt");
        add(Keyboard.KEY_RCONTROL, s * 12, y, ks * 2, ks, "Ctrl");
        // Another 4-pixel gap separates the mouse row. Its negative codes are compared with
        // binding codes exactly like keyboard codes, and getClickedKey returns them unchanged.
        y += s + 4;

        // Row 6: Mouse buttons
        add(-100, 0, y, ks * 2, ks, "LMB");
        add(-98, s * 2 + gap, y, ks * 2, ks, "MMB");
        add(-99, s * 4 + gap * 2, y, ks * 2, ks, "RMB");
    }

    /**
     * Converts layout-relative positions to absolute ones once, so the view cannot be moved after
     * construction.
     */
    private void add(int code, int rx, int ry, int w, int h, String label) {
        keys.add(new VKey(code, baseX + rx, baseY + ry, w, h, label));
    }

    /**
     * mx and my are the cursor; pt is not used here. Each key scans allBindings twice, once for
     * its bindings and again inside the conflict check.
     */
    public void draw(int mx, int my, float pt, KeyBinding[] allBindings) {
        hoveredKey = null;
        tooltipLines.clear();

        for (VKey k : keys) {
            List<KeyBinding> bound = getBoundTo(k.keyCode, allBindings);
            boolean hasConflict = hasConflictForCode(k.keyCode, allBindings);
            boolean hov = mx >= k.x && mx < k.x + k.w && my >= k.y && my < k.y + k.h;

            int bg, fg;
            // Conflict colouring wins over bound colouring, which wins over free colouring;
            // hovering only raises the alpha byte.
            if (hasConflict) {
                bg = hov ? 0x80FF3333 : 0x60FF3333;
                fg = 0xFFFF8888;
            } else if (!bound.isEmpty()) {
                bg = hov ? 0x6094E4D3 : 0x4094E4D3;
                fg = AeroTheme.THEME;
            } else {
                bg = hov ? 0x4066CC66 : 0x2066CC66;
                fg = 0xFF88CC88;
            }

            Gui.func_73734_a(k.x, k.y, k.x + k.w, k.y + k.h, bg);

            String lbl = k.label;
            int lw = mc.field_71466_p.func_78256_a(lbl);
            // A label wider than the key minus two pixels loses one trailing character before
            // being centred. This happens once only, and never leaves fewer than one character.
            if (lw > k.w - 2) lbl = lbl.substring(0, Math.max(1, lbl.length() - 1));
            mc.field_71466_p.func_175063_a(lbl,
                    k.x + (k.w - mc.field_71466_p.func_78256_a(lbl)) / 2,
                    k.y + (k.h - mc.field_71466_p.field_78288_b) / 2, fg);

            // If rectangles overlapped, the last hovered key in layout order would own the
            // tooltip, since hoveredKey is overwritten on each match.
            if (hov) {
                hoveredKey = k;
                if (bound.isEmpty()) {
                    tooltipLines.add("\u00a7a" + k.label + " \u2014 Free");
                } else {
                    tooltipLines.add("\u00a7f" + k.label + ":");
                    for (KeyBinding kb : bound) {
                        tooltipLines.add("  \u00a7b" + I18n.func_135052_a(kb.func_151464_g()) + " \u00a77[" + getContextName(kb) + "]");
                    }
                    if (hasConflict) tooltipLines.add("\u00a7c\u26a0 CONFLICT");
                }
            }
        }

        if (hoveredKey != null && !tooltipLines.isEmpty()) {
            // The tooltip sits 4 pixels right of the hovered key, top-aligned with it, and is
            // drawn after all keys so it covers them.
            int tx = hoveredKey.x + hoveredKey.w + 4, ty = hoveredKey.y;
            int tw = 0;
            for (String s : tooltipLines) tw = Math.max(tw, mc.field_71466_p.func_78256_a(s));
            // Adds five pixels of padding on each side of the widest line. The height gives each
            // line the font height plus 2, plus 3 pixels above and below the text.
            tw += 10;
            int th = tooltipLines.size() * (mc.field_71466_p.field_78288_b + 2) + 6;
            Gui.func_73734_a(tx, ty, tx + tw, ty + th, 0xE0101010);
            Gui.func_73734_a(tx, ty, tx + 1, ty + th, AeroTheme.THEME_DARK);
            int ly = ty + 3;
            for (String line : tooltipLines) {
                mc.field_71466_p.func_175063_a(line, tx + 5, ly, AeroTheme.FG);
                ly += mc.field_71466_p.field_78288_b + 2;
            }
        }
    }

    private List<KeyBinding> getBoundTo(int code, KeyBinding[] all) {
        List<KeyBinding> result = new ArrayList<>();
        for (KeyBinding kb : all) {
            if (kb.func_151463_i() == code) result.add(kb);
        }
        return result;
    }

    /**
     * Code 0 never reports a conflict. Otherwise, two bindings on the same code conflict only if
     * their contexts conflict and they carry the same modifier. Every pair is checked, and the
     * first match ends the search.
     */
    private boolean hasConflictForCode(int code, KeyBinding[] all) {
        if (code == 0) return false;
        List<KeyBinding> bound = getBoundTo(code, all);
        if (bound.size() < 2) return false;
        for (int i = 0; i < bound.size(); i++)
            for (int j = i + 1; j < bound.size(); j++) {
                KeyBinding a = bound.get(i), b = bound.get(j);
                if (a.getKeyConflictContext().conflicts(b.getKeyConflictContext())
                        && a.getKeyModifier() == b.getKeyModifier())
                    return true;
            }
        return false;
    }

    /**
     * Any context other than the two built-in ones, including custom contexts, is shown as All.
     */
    private String getContextName(KeyBinding kb) {
        IKeyConflictContext ctx = kb.getKeyConflictContext();
        if (ctx == KeyConflictContext.GUI) return "GUI";
        if (ctx == KeyConflictContext.IN_GAME) return "Game";
        return "All";
    }

    /** Returns the key code under the cursor, or Integer.MIN_VALUE if none. */
    public int getClickedKey(int mx, int my) {
        // Uses the same half-open rectangle test as draw and returns the first key in layout
        // order. The MIN_VALUE sentinel is needed because mouse entries already use negative
        // codes.
        for (VKey k : keys)
            if (mx >= k.x && mx < k.x + k.w && my >= k.y && my < k.y + k.h)
                return k.keyCode;
        return Integer.MIN_VALUE;
    }

    private static class VKey {
        /**
         * Coordinates are absolute screen positions; w and h are in pixels.
         */
        final int keyCode, x, y, w, h;
        final String label;
        VKey(int code, int x, int y, int w, int h, String label) {
            this.keyCode = code; this.x = x; this.y = y; this.w = w; this.h = h; this.label = label;
        }
    }
}
