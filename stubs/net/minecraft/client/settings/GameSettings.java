// Stand-in for Minecraft (the host): the game's key bindings and the few options the mod shows, kept
// in options.txt in the game folder.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public float field_74341_c = 0.5F;
    public boolean field_74338_d = false;
    public boolean field_189989_R = true;
    /**
     * This value is fixed at 2 and is never read from or written to options.txt, whereas the
     * game's GUI scale defaults to 0 (auto) and is saved.
     */
    public int field_74335_Z = 2;
    public KeyBinding[] field_74324_K;
    private final File optionsFile;

    public GameSettings(Minecraft mc, File gameDir) {
        String mv = "key.categories.movement", gp = "key.categories.gameplay", inv = "key.categories.inventory",
                mp = "key.categories.multiplayer", misc = "key.categories.misc";
        KeyConflictContext game = KeyConflictContext.IN_GAME, any = KeyConflictContext.UNIVERSAL;
        List<KeyBinding> keys = new ArrayList<>();
        String[] moves = {"key.forward", "key.left", "key.back", "key.right", "key.jump", "key.sneak", "key.sprint"};
        int[] moveCodes = {17, 30, 31, 32, 57, 42, 29};
        for (int i = 0; i < moves.length; i++) keys.add(new KeyBinding(moves[i], game, moveCodes[i], mv));
        keys.add(new KeyBinding("key.attack", any, -100, gp));
        keys.add(new KeyBinding("key.use", any, -99, gp));
        keys.add(new KeyBinding("key.pickItem", any, -98, gp));
        keys.add(new KeyBinding("key.inventory", any, 18, inv));
        keys.add(new KeyBinding("key.swapHands", any, 33, inv));
        keys.add(new KeyBinding("key.drop", any, 16, inv));
        for (int i = 1; i <= 9; i++) keys.add(new KeyBinding("key.hotbar." + i, any, 1 + i, inv));
        keys.add(new KeyBinding("key.chat", any, 20, mp));
        keys.add(new KeyBinding("key.playerlist", any, 15, mp));
        keys.add(new KeyBinding("key.command", any, 53, mp));
        keys.add(new KeyBinding("key.screenshot", any, 60, misc));
        keys.add(new KeyBinding("key.togglePerspective", any, 63, misc));
        keys.add(new KeyBinding("key.smoothCamera", any, 0, misc));
        keys.add(new KeyBinding("key.fullscreen", any, 87, misc));
        keys.add(new KeyBinding("key.advancements", any, 38, misc));
        field_74324_K = keys.toArray(new KeyBinding[0]);
        optionsFile = new File(gameDir, "options.txt");
        loadOptions();
    }

    private void loadOptions() {
        if (!optionsFile.exists()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                // A malformed line throws here and stops loading, whereas the game skips a bad
                // option with a logged warning and reads on.
                String[] p = line.split(":");
                if (p[0].equals("mouseSensitivity")) field_74341_c = Float.parseFloat(p[1]);
                if (p[0].equals("invertYMouse")) field_74338_d = Boolean.parseBoolean(p[1]);
                if (p[0].equals("autoJump")) field_189989_R = Boolean.parseBoolean(p[1]);
                for (KeyBinding kb : field_74324_K)
                    if (p[0].equals("key_" + kb.func_151464_g()))
                        kb.setKeyModifierAndCode(p.length > 2 ? KeyModifier.valueOf(p[2]) : KeyModifier.NONE, Integer.parseInt(p[1]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("reading " + optionsFile, e);
        }
        KeyBinding.func_74508_b();
    }

    /** Saves options.txt. */
    public void func_74303_b() {
        StringBuilder out = new StringBuilder();
        out.append("mouseSensitivity:").append(field_74341_c).append('\n');
        out.append("invertYMouse:").append(field_74338_d).append('\n');
        out.append("autoJump:").append(field_189989_R).append('\n');
        for (KeyBinding kb : field_74324_K) {
            out.append("key_").append(kb.func_151464_g()).append(':').append(kb.func_151463_i());
            if (kb.getKeyModifier() != KeyModifier.NONE) out.append(':').append(kb.getKeyModifier());
            out.append('\n');
        }
        try {
            Files.write(optionsFile.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The game logs a failed save and carries on instead of throwing.
            throw new IllegalStateException("saving " + optionsFile, e);
        }
    }

    /** Sets a binding's key and saves. */
    public void func_151440_a(KeyBinding kb, int code) {
        kb.func_151462_b(code);
        func_74303_b();
    }

    /** A code's name: the key's, a mouse button's for a negative code, the character for codes above 255. */
    public static String func_74298_c(int code) {
        if (code < 0) return I18n.func_135052_a("key.mouseButton", code + 101);
        if (code < 256) return Keyboard.getKeyName(code);
        return String.valueOf((char) (code - 256)).toUpperCase();
    }
}
