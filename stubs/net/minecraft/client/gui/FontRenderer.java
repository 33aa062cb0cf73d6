// Stand-in for Minecraft (the host): a fixed 5 px a character, 9 px a line, drawn with a monospaced AWT
// font on the current GL11 context. It keeps what it drew since the frame began, for the tests to read.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class FontRenderer {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 8);
    /** The colours of the formatting codes \u00a70 to \u00a7f. */
    private static final int[] CODES = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
        0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    public int field_78288_b = 9;
    public final List<Drawn> drawn = new ArrayList<>();

    /** A string as drawn: its text without formatting codes, where, and its colour. */
    public static final class Drawn {
        public final String text;
        public final int x, y, color;

        Drawn(String text, int x, int y, int color) { this.text = text; this.x = x; this.y = y; this.color = color; }
    }

    public int func_78256_a(String text) {
        return 5 * strip(text).length();
    }

    /** Draws with a shadow one pixel down and right; returns the x after the text. */
    public int func_175063_a(String text, float x, float y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        drawn.add(new Drawn(strip(text), (int) x, (int) y, color));
        draw(text, (int) x + 1, (int) y + 1, color, true);
        draw(text, (int) x, (int) y, color, false);
        return (int) x + func_78256_a(text) + 1;
    }

    private static void draw(String text, int x, int y, int color, boolean shadow) {
        Graphics2D g = GL11.graphics();
        if (g == null) return;
        g.setFont(FONT);
        int c = color;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\u00a7' && i + 1 < text.length()) {
                int code = "0123456789abcdef".indexOf(Character.toLowerCase(text.charAt(++i)));
                c = code < 0 ? color : (color & 0xFF000000) | CODES[code];
                continue;
            }
            g.setColor(new Color(shadow ? (c & 0xFCFCFC) >> 2 | (c & 0xFF000000) : c, true));
            g.drawString(String.valueOf(ch), x, y + 7);
            x += 5;
        }
    }

    private static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
