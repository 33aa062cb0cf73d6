// Stand-in for LWJGL 2's keyboard (the host's input): LWJGL's key codes and names, the keys held down,
// and an event queue that the stand-in's Main fills.
package org.lwjgl.input;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Keyboard {
    public static final int KEY_NONE = 0, KEY_ESCAPE = 1, KEY_1 = 2, KEY_2 = 3, KEY_3 = 4, KEY_4 = 5;
    public static final int KEY_5 = 6, KEY_6 = 7, KEY_7 = 8, KEY_8 = 9, KEY_9 = 10, KEY_0 = 11;
    public static final int KEY_MINUS = 12, KEY_EQUALS = 13, KEY_BACK = 14, KEY_TAB = 15, KEY_Q = 16, KEY_W = 17;
    public static final int KEY_E = 18, KEY_R = 19, KEY_T = 20, KEY_Y = 21, KEY_U = 22, KEY_I = 23;
    public static final int KEY_O = 24, KEY_P = 25, KEY_LBRACKET = 26, KEY_RBRACKET = 27, KEY_RETURN = 28, KEY_LCONTROL = 29;
    public static final int KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_F = 33, KEY_G = 34, KEY_H = 35;
    public static final int KEY_J = 36, KEY_K = 37, KEY_L = 38, KEY_SEMICOLON = 39, KEY_APOSTROPHE = 40, KEY_GRAVE = 41;
    public static final int KEY_LSHIFT = 42, KEY_BACKSLASH = 43, KEY_Z = 44, KEY_X = 45, KEY_C = 46, KEY_V = 47;
    public static final int KEY_B = 48, KEY_N = 49, KEY_M = 50, KEY_COMMA = 51, KEY_PERIOD = 52, KEY_SLASH = 53;
    public static final int KEY_RSHIFT = 54, KEY_MULTIPLY = 55, KEY_LMENU = 56, KEY_SPACE = 57, KEY_CAPITAL = 58, KEY_F1 = 59;
    public static final int KEY_F2 = 60, KEY_F3 = 61, KEY_F4 = 62, KEY_F5 = 63, KEY_F6 = 64, KEY_F7 = 65;
    public static final int KEY_F8 = 66, KEY_F9 = 67, KEY_F10 = 68, KEY_NUMLOCK = 69, KEY_SCROLL = 70, KEY_NUMPAD7 = 71;
    public static final int KEY_NUMPAD8 = 72, KEY_NUMPAD9 = 73, KEY_SUBTRACT = 74, KEY_NUMPAD4 = 75, KEY_NUMPAD5 = 76, KEY_NUMPAD6 = 77;
    public static final int KEY_ADD = 78, KEY_NUMPAD1 = 79, KEY_NUMPAD2 = 80, KEY_NUMPAD3 = 81, KEY_NUMPAD0 = 82, KEY_DECIMAL = 83;
    public static final int KEY_F11 = 87, KEY_F12 = 88, KEY_RCONTROL = 157, KEY_RMENU = 184, KEY_HOME = 199, KEY_UP = 200;
    public static final int KEY_PRIOR = 201, KEY_LEFT = 203, KEY_RIGHT = 205, KEY_END = 207, KEY_DOWN = 208, KEY_NEXT = 209;
    public static final int KEY_INSERT = 210, KEY_DELETE = 211;

    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final ArrayDeque<Object[]> QUEUE = new ArrayDeque<>();
    private static final Set<Integer> DOWN = new HashSet<>();
    private static int eventKey;
    private static char eventChar;
    private static boolean eventState;

    static {
        // Names come only from the constants declared above, so getKeyName gives null for LWJGL
        // keys left out here, such as KEY_LMETA (219), where LWJGL gives a name.
        for (Field f : Keyboard.class.getFields())
            if (f.getName().startsWith("KEY_"))
                try { NAMES.put(f.getInt(null), f.getName().substring(4)); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    /** The key's name, such as "W" or "LSHIFT", or null for a code with no key. */
    public static String getKeyName(int key) { return NAMES.get(key); }

    /** The code of the key with that name, or KEY_NONE. */
    public static int getKeyIndex(String name) {
        for (Map.Entry<Integer, String> e : NAMES.entrySet()) if (e.getValue().equals(name)) return e.getKey();
        return KEY_NONE;
    }

    /** Queues a key event, as the window would. */
    public static void addEvent(int key, char ch, boolean state) { QUEUE.add(new Object[] {key, ch, state}); }

    /** Takes the next event: false when there is none. */
    public static boolean next() {
        // No Keyboard.create() call is needed first, whereas LWJGL throws IllegalStateException
        // when events are read from a keyboard that was not created.
        Object[] e = QUEUE.poll();
        if (e == null) return false;
        eventKey = (Integer) e[0]; eventChar = (Character) e[1]; eventState = (Boolean) e[2];
        if (eventState) DOWN.add(eventKey); else DOWN.remove(eventKey);
        return true;
    }

    public static boolean isKeyDown(int key) { return DOWN.contains(key); }
    public static int getEventKey() { return eventKey; }
    public static char getEventCharacter() { return eventChar; }
    public static boolean getEventKeyState() { return eventState; }
}
