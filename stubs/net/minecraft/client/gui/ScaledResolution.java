// Stand-in for Minecraft (the host): the GUI scale and the window's size in GUI pixels.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scale, width, height;

    /** The largest scale up to the GUI scale setting that leaves at least 320x240 GUI pixels. */
    public ScaledResolution(Minecraft mc) {
        int max = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z;
        int s = 1;
        while (s < max && mc.field_71443_c / (s + 1) >= 320 && mc.field_71440_d / (s + 1) >= 240) s++;
        scale = s;
        width = (int) Math.ceil((double) mc.field_71443_c / s);
        height = (int) Math.ceil((double) mc.field_71440_d / s);
    }

    public int func_78325_e() { return scale; }
    public int func_78326_a() { return width; }
    public int func_78328_b() { return height; }
}
