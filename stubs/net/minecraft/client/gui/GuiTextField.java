// Stand-in for Minecraft (the host): a one-line text field that types at its end.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    private final FontRenderer font;
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font; this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public String func_146179_b() { return text; }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    public void func_146195_b(boolean focused) { this.focused = focused; }

    public void func_146194_f() {
        func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
        func_73734_a(x, y, x + width, y + height, 0xFF000000);
        font.func_175063_a(text + (focused ? "_" : ""), x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }

    /** A click inside focuses the field and returns true; one outside unfocuses it. */
    public boolean func_146192_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused;
    }

    /** True when the focused field takes the key: a printable character, or Backspace. */
    public boolean func_146201_a(char typed, int keyCode) {
        if (!focused) return false;
        if (keyCode == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typed >= ' ' && typed != 127 && typed != '\u00a7') {
            if (text.length() < maxLength) text += typed;
            return true;
        }
        return false;
    }
}
