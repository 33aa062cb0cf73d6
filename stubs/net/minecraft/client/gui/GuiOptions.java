// Stand-in for Minecraft (the host): a plain options screen, from which the controls screen is opened.
package net.minecraft.client.gui;

public class GuiOptions extends GuiScreen {
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        if (field_146297_k.field_71441_e == null) func_146278_c(0);
        field_146289_q.func_175063_a("Options", (field_146294_l - field_146289_q.func_78256_a("Options")) / 2, 15, -1);
        field_146289_q.func_175063_a("Controls...", (field_146294_l - field_146289_q.func_78256_a("Controls...")) / 2, 100, 0xFFE0E0E0);
    }
}
