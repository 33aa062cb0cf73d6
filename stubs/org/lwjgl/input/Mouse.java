// Stand-in for LWJGL 2's mouse (the host's input): an event queue that the stand-in's Main fills, in
// window pixels counted from the bottom left, as LWJGL reports them.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Mouse {
    private static final ArrayDeque<int[]> QUEUE = new ArrayDeque<>();
    private static int[] event = {0, 0, -1, 0, 0};

    /** Queues an event: a button (-1 for none) going down or up, or a move or wheel turn. */
    public static void addEvent(int x, int y, int button, boolean state, int dWheel) {
        QUEUE.add(new int[] {x, y, button, state ? 1 : 0, dWheel});
    }

    public static boolean next() {
        int[] e = QUEUE.poll();
        if (e == null) return false;
        event = e;
        return true;
    }

    public static int getEventX() { return event[0]; }
    public static int getEventY() { return event[1]; }
    public static int getEventButton() { return event[2]; }
    public static boolean getEventButtonState() { return event[3] != 0; }
    public static int getEventDWheel() { return event[4]; }
}
