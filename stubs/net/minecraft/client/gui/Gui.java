// Stand-in for Minecraft (the host): fills rectangles in GUI coordinates on the current GL11 context.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import org.lwjgl.opengl.GL11;

public class Gui {
    /** Fills the rectangle between the two corners, in either order, with an ARGB colour. */
    public static void func_73734_a(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = GL11.graphics();
        if (g == null) return;
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
}
