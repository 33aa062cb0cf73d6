// Stand-in for Minecraft (the host): of the world renderer, only the post shader's state. A shader is
// recorded and logged, not run.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public class EntityRenderer {
    private ResourceLocation shader;

    public boolean func_147702_a() { return shader != null; }

    public void func_175069_a(ResourceLocation location) {
        shader = location;
        System.out.println("shader: " + location + " loaded");
    }

    public void func_181022_b() {
        System.out.println("shader: " + shader + " stopped");
        shader = null;
    }
}
