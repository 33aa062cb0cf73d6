// Stand-in for LWJGL 2's GL11 (the host's renderer): the current context is a java.awt image that Gui
// and FontRenderer draw into, and the scissor test clips it.
package org.lwjgl.opengl;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class GL11 {
    public static final int GL_SCISSOR_TEST = 0xC11;

    private static BufferedImage image;
    private static Graphics2D graphics;
    private static boolean scissor;
    private static int[] box = {0, 0, 0, 0};

    /** Makes the image the target of the drawing that follows, with GUI coordinates scaled by scale. */
    public static Graphics2D makeCurrent(BufferedImage target, int scale) {
        if (graphics != null) graphics.dispose();
        image = target;
        graphics = target.createGraphics();
        graphics.scale(scale, scale);
        scissor = false;
        return graphics;
    }

    public static Graphics2D graphics() { return graphics; }

    public static void glEnable(int cap) { if (cap == GL_SCISSOR_TEST) { scissor = true; clip(); } }

    public static void glDisable(int cap) { if (cap == GL_SCISSOR_TEST) { scissor = false; clip(); } }

    /** A box in window pixels, measured from the bottom left. */
    public static void glScissor(int x, int y, int width, int height) { box = new int[] {x, y, width, height}; clip(); }

    private static void clip() {
        if (graphics == null) return;
        if (!scissor) { graphics.setClip(null); return; }
        double s = graphics.getTransform().getScaleX();
        graphics.setClip(new Rectangle2D.Double(box[0] / s, (image.getHeight() - box[1] - box[3]) / s, box[2] / s, box[3] / s));
    }
}
