// Stand-in for Minecraft (the host): translation with the game's English names for the stand-in's key
// bindings; a key with no translation comes back as itself.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

public class I18n {
    /**
     * Only this fixed English table is consulted, whereas the game's I18n reads the lang files of
     * the selected language.
     */
    private static final Map<String, String> EN = new HashMap<>();

    static {
        String[] pairs = {
            "key.forward", "Walk Forwards", "key.left", "Strafe Left", "key.back", "Walk Backwards",
            "key.right", "Strafe Right", "key.jump", "Jump", "key.sneak", "Sneak", "key.sprint", "Sprint",
            "key.attack", "Attack/Destroy", "key.use", "Use Item/Place Block", "key.pickItem", "Pick Block",
            "key.inventory", "Open/Close Inventory", "key.swapHands", "Swap Item In Hands",
            "key.drop", "Drop Selected Item", "key.chat", "Open Chat", "key.playerlist", "List Players",
            "key.command", "Open Command", "key.screenshot", "Take Screenshot",
            "key.togglePerspective", "Toggle Perspective", "key.smoothCamera", "Toggle Cinematic Camera",
            "key.fullscreen", "Toggle Fullscreen", "key.advancements", "Advancements",
            "key.categories.movement", "Movement", "key.categories.gameplay", "Gameplay",
            "key.categories.inventory", "Inventory", "key.categories.multiplayer", "Multiplayer",
            "key.categories.misc", "Miscellaneous", "key.mouseButton", "Button %1$s"};
        for (int i = 0; i < pairs.length; i += 2) EN.put(pairs[i], pairs[i + 1]);
        for (int i = 1; i <= 9; i++) EN.put("key.hotbar." + i, "Hotbar Slot " + i);
    }

    public static String func_135052_a(String key, Object... args) {
        String text = EN.get(key);
        return text == null ? key : String.format(text, args);
    }
}
