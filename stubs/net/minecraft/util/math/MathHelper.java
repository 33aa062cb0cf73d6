// Stand-in for Minecraft (the host): its math helpers that the mod calls.
package net.minecraft.util.math;

public class MathHelper {
    /** Clamps value to min..max. */
    public static double func_151237_a(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }
}
