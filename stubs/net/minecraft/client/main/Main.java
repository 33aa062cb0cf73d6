// Stand-in for the game's start (the host): makes the client, loads the mod named on the command line
// as Forge does, shows the options screen, then takes commands, one a line, from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Main {
    public final Minecraft mc;
    private int mouseX, mouseY;
    private GuiScreen shown;

    /**
     * Unlike the game's own main, which starts the game loop, this reads one command per line from
     * standard input until input ends, and prints errors instead of stopping.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Main main = new Main(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                main.command(line);
            } catch (RuntimeException | IOException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Arguments: --gameDir DIR (the working directory when left out) and --mod MAINCLASS. */
    public Main(String[] args) throws Exception {
        String gameDir = ".", mod = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = args[i + 1];
            if (args[i].equals("--mod")) mod = args[i + 1];
        }
        // A new bus for each Main drops the handlers of an earlier game in the same JVM; Forge's
        // EVENT_BUS is a final field made once.
        MinecraftForge.EVENT_BUS = new EventBus();
        mc = new Minecraft(new File(gameDir));
        if (mod != null) loadMod(mod);
        // Starts on the options screen, where the real client opens its title screen.
        mc.func_147108_a(new GuiOptions());
        draw();
    }

    /**
     * Loads the mod's package in a class loader of its own, as Forge does: constructs the @Mod class,
     * registers the @Mod.EventBusSubscriber classes, syncs the @Config ones and calls the init handlers.
     */
    private void loadMod(String name) throws Exception {
        String pkg = name.substring(0, name.lastIndexOf('.'));
        Path root = Paths.get(Main.class.getClassLoader().getResource(name.replace('.', '/') + ".class").toURI());
        for (String ignored : name.split("\\.")) root = root.getParent();
        ClassLoader loader = new URLClassLoader(new URL[] {root.toUri().toURL()}, Main.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(n)) {
                    if (!n.startsWith(pkg + ".")) return super.loadClass(n, resolve);
                    Class<?> c = findLoadedClass(n);
                    return c != null ? c : findClass(n);
                }
            }
        };
        Class<?> modClass = loader.loadClass(name);
        String modid = modClass.getAnnotation(Mod.class).modid();
        Object instance = modClass.getConstructor().newInstance();
        List<Class<?>> configs = new ArrayList<>();
        Path base = root;
        try (Stream<Path> files = Files.walk(root.resolve(pkg.replace('.', '/')))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String cn = base.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> c = loader.loadClass(cn);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(c);
                if (c.isAnnotationPresent(Config.class)) configs.add(c);
            }
        }
        ConfigManager.register(modid, configs);
        ConfigManager.sync(modid, Config.Type.INSTANCE);
        // Only init handlers are called here; Forge also sends pre-init and post-init events,
        // which this never does.
        for (Method m : modClass.getMethods())
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == FMLInitializationEvent.class)
                m.invoke(instance, new FMLInitializationEvent());
    }

    /** Runs one command, hands the input it makes to the current screen, then draws a frame. */
    public void command(String line) throws IOException {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "controls": mc.func_147108_a(new GuiControls(mc.field_71462_r, mc.field_71474_y)); break;
            case "world":
                mc.field_71441_e = mc.field_71441_e == null ? new Object() : null;
                System.out.println(mc.field_71441_e != null ? "world: joined" : "world: left");
                break;
            case "click": mouse(a, true); mouse(a, false); break;
            case "press": mouse(a, true); break;
            case "release": mouse(a, false); break;
            case "drag":
                mouseX = Integer.parseInt(a[1]); mouseY = Integer.parseInt(a[2]);
                Mouse.addEvent(windowX(), windowY(), -1, false, 0);
                break;
            case "wheel": Mouse.addEvent(windowX(), windowY(), -1, false, Integer.parseInt(a[1])); break;
            case "key":
                Keyboard.addEvent(Integer.parseInt(a[1]), a.length > 2 ? a[2].charAt(0) : 0, true);
                Keyboard.addEvent(Integer.parseInt(a[1]), (char) 0, false);
                break;
            case "down": Keyboard.addEvent(Integer.parseInt(a[1]), (char) 0, true); break;
            case "up": Keyboard.addEvent(Integer.parseInt(a[1]), (char) 0, false); break;
            case "type":
                for (char c : line.trim().substring(4).trim().toCharArray()) {
                    int code = c == ' ' ? Keyboard.KEY_SPACE : Keyboard.getKeyIndex(String.valueOf(Character.toUpperCase(c)));
                    Keyboard.addEvent(code, c, true);
                    Keyboard.addEvent(code, (char) 0, false);
                }
                break;
            case "config": MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(a[1])); break;
            case "shot":
                ImageIO.write(mc.window, "png", new File(a[1]));
                System.out.println("shot: " + a[1]);
                break;
            case "": break;
            default: System.out.println("unknown command: " + a[0]);
        }
        while (Mouse.next()) if (mc.field_71462_r != null) mc.field_71462_r.func_146274_d();
        while (Keyboard.next()) if (mc.field_71462_r != null) mc.field_71462_r.func_146282_l();
        draw();
    }

    private void mouse(String[] a, boolean state) {
        mouseX = Integer.parseInt(a[1]);
        mouseY = Integer.parseInt(a[2]);
        Mouse.addEvent(windowX(), windowY(), a.length > 3 ? Integer.parseInt(a[3]) : 0, state, 0);
    }

    private int windowX() { return mouseX * new ScaledResolution(mc).func_78325_e(); }

    private int windowY() { return mc.field_71440_d - mouseY * new ScaledResolution(mc).func_78325_e() - 1; }

    private void draw() {
        mc.draw(mouseX, mouseY);
        if (mc.field_71462_r != shown) {
            shown = mc.field_71462_r;
            System.out.println("screen: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
        }
    }
}
