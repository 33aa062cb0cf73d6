// Stand-in for Minecraft's key binding with Forge's conflict context and modifier (the host).
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.I18n;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyBinding implements Comparable<KeyBinding> {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    /**
     * Only one binding is kept per code, and the last one put wins, whereas Forge's lookup keeps
     * every binding that shares a code, split by modifier.
     */
    private static final Map<Integer, KeyBinding> BY_CODE = new HashMap<>();

    private final String description, category;
    private final IKeyConflictContext context;
    private final int keyCodeDefault;
    private int keyCode;
    private KeyModifier modifier = KeyModifier.NONE;

    public KeyBinding(String description, IKeyConflictContext context, int keyCode, String category) {
        this.description = description; this.context = context; this.category = category;
        this.keyCode = this.keyCodeDefault = keyCode;
        ALL.add(this);
        BY_CODE.put(keyCode, this);
    }

    public int func_151463_i() { return keyCode; }
    public int func_151469_h() { return keyCodeDefault; }
    public void func_151462_b(int code) { keyCode = code; }
    public String func_151466_e() { return category; }
    public String func_151464_g() { return description; }

    public IKeyConflictContext getKeyConflictContext() { return context; }
    public KeyModifier getKeyModifier() { return modifier; }
    /**
     * Forge's version also updates the code lookup at once, but here the lookup stays stale until
     * func_74508_b runs.
     */
    public void setKeyModifierAndCode(KeyModifier modifier, int code) { this.modifier = modifier; keyCode = code; }
    public void setToDefault() { setKeyModifierAndCode(KeyModifier.NONE, keyCodeDefault); }

    /** Rebuilds the code-to-binding lookup after codes change. */
    public static void func_74508_b() {
        BY_CODE.clear();
        for (KeyBinding kb : ALL) BY_CODE.put(kb.keyCode, kb);
    }

    /** Category first, then the translated description. */
    @Override
    public int compareTo(KeyBinding o) {
        int c = category.compareTo(o.category);
        return c != 0 ? c : I18n.func_135052_a(description).compareTo(I18n.func_135052_a(o.description));
    }
}
