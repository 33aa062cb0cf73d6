// Stand-in for Minecraft's client (the host): its window is a java.awt image of 854x480, its world is
// only present or not, and showing a screen goes through Forge's GuiOpenEvent.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

public class Minecraft {
    private static Minecraft instance;

    public GuiScreen field_71462_r;
    /** The world the player is in, or null; the stand-in has none to render. */
    public Object field_71441_e;
    public final EntityRenderer field_71460_t = new EntityRenderer();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GameSettings field_71474_y;
    public final File field_71412_D;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public final BufferedImage window = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);

    public Minecraft(File gameDir) {
        instance = this;
        field_71412_D = gameDir;
        field_71474_y = new GameSettings(this, gameDir);
    }

    public static Minecraft func_71410_x() { return instance; }

    /** Shows a screen, or the one a GuiOpenEvent listener puts in its place; null shows none. */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        screen = event.getGui();
        if (field_71462_r != null && screen != field_71462_r) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution r = new ScaledResolution(this);
            screen.func_146280_a(this, r.func_78326_a(), r.func_78328_b());
        }
    }

    /** The game's own keys (screenshot, fullscreen); the stand-in has none. */
    public void func_152348_aa() {
    }

    /** Draws one frame: the sky when in a world, then the current screen. */
    public void draw(int mouseX, int mouseY) {
        Graphics2D g = GL11.makeCurrent(window, new ScaledResolution(this).func_78325_e());
        g.setColor(field_71441_e != null ? new Color(0x78A7FF) : Color.BLACK);
        g.fillRect(0, 0, field_71443_c, field_71440_d);
        field_71466_p.drawn.clear();
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 0F);
    }
}
