// Stand-in for Minecraft (the host): the game's own controls screen, which the mod replaces.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class GuiControls extends GuiScreen {
    public GuiControls(GuiScreen parent, GameSettings settings) {
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146278_c(0);
        field_146289_q.func_175063_a("Controls", (field_146294_l - field_146289_q.func_78256_a("Controls")) / 2, 15, -1);
    }
}
