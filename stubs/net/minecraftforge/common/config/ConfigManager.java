// Stand-in for Forge (the host): keeps each @Config class's static fields and its config file in step.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

public class ConfigManager {
    private static final Pattern LINE = Pattern.compile("\\s*[A-Z]:\"?([^\"=]+)\"?=(.*)");
    private static final Map<String, List<Class<?>>> CONFIGS = new HashMap<>();
    /** Each field's value as written at its last sync, to tell which side changed since. */
    private static final Map<Field, String> SYNCED = new HashMap<>();

    /** Called by the loader with the @Config classes a mod brings. */
    public static void register(String modid, List<Class<?>> classes) {
        CONFIGS.put(modid, classes);
    }

    /** A value changed in the file since the last sync is read into its field; then the fields are saved. */
    public static void sync(String modid, Config.Type type) {
        for (Class<?> cls : CONFIGS.getOrDefault(modid, java.util.Collections.emptyList())) {
            Config cfg = cls.getAnnotation(Config.class);
            File file = new File(Minecraft.func_71410_x().field_71412_D,
                    "config/" + (cfg.name().isEmpty() ? modid : cfg.name()) + ".cfg");
            try {
                Map<String, String> inFile = new HashMap<>();
                if (file.exists())
                    for (String l : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                        Matcher m = LINE.matcher(l);
                        if (m.matches()) inFile.put(m.group(1), m.group(2).trim());
                    }
                StringBuilder out = new StringBuilder("# Configuration file\n\ngeneral {\n");
                for (Field f : cls.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                    Config.Name n = f.getAnnotation(Config.Name.class);
                    String key = n != null ? n.value() : f.getName();
                    String v = inFile.get(key);
                    if (v != null && !v.equals(SYNCED.get(f)))
                        f.set(null, f.getType() == double.class ? (Object) Double.parseDouble(v) : v);
                    Config.RangeDouble r = f.getAnnotation(Config.RangeDouble.class);
                    if (r != null) f.setDouble(null, Math.max(r.min(), Math.min(r.max(), f.getDouble(null))));
                    SYNCED.put(f, String.valueOf(f.get(null)));
                    Config.Comment c = f.getAnnotation(Config.Comment.class);
                    if (c != null) for (String line : c.value()) out.append("    # ").append(line).append('\n');
                    out.append("    ").append(f.getType() == double.class ? 'D' : 'S').append(":\"").append(key)
                            .append("\"=").append(SYNCED.get(f)).append("\n\n");
                }
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), (out + "}\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException | IllegalAccessException e) {
                throw new IllegalStateException("config " + file, e);
            }
        }
    }
}
