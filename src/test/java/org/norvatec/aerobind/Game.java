package org.norvatec.aerobind;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.main.Main;
import net.minecraft.client.settings.KeyBinding;

/** The game as the stand-in's Main starts it with the mod, driven by Main's commands. */
class Game {
    final Main main;
    final Minecraft mc;
    final File dir;

    Game(File dir) throws Exception {
        this.dir = dir;
        main = new Main(new String[] {"--gameDir", dir.getPath(), "--mod", AeroBind.class.getName()});
        mc = main.mc;
    }

    Game run(String... commands) throws IOException {
        for (String c : commands) main.command(c);
        return this;
    }

    /** A file in the game folder, or "" when there is none. */
    String file(String name) throws IOException {
        File f = new File(dir, name);
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    String screen() {
        return mc.field_71462_r == null ? "none" : mc.field_71462_r.getClass().getSimpleName();
    }

    KeyBinding binding(String description) {
        for (KeyBinding kb : mc.field_71474_y.field_74324_K) if (kb.func_151464_g().equals(description)) return kb;
        throw new AssertionError("no binding " + description);
    }

    /** The first string drawn in the last frame that equals text, or null. */
    FontRenderer.Drawn text(String text) {
        for (FontRenderer.Drawn d : mc.field_71466_p.drawn) if (d.text.equals(text)) return d;
        return null;
    }

    /** Clicks the first string drawn that equals text. */
    Game click(String text) throws IOException {
        FontRenderer.Drawn d = text(text);
        if (d == null) throw new AssertionError(text + " is not shown");
        return run("click " + (d.x + 2) + " " + (d.y + 2));
    }

    /** What the list of the centred panel shows, in the order drawn. */
    String rows() {
        StringBuilder b = new StringBuilder();
        for (FontRenderer.Drawn d : mc.field_71466_p.drawn)
            if (d.x >= 130 && d.x < 296 && d.y >= 72 && d.y < 212) b.append(b.length() > 0 ? " | " : "").append(d.text);
        return b.toString();
    }
}
