/*
 * Holds a fixed rectangle as its corner and size and gives its far edges as corner plus size.
 * Points are tested half-open: the left and top edges count as inside, the right and bottom edges
 * do not.
 */
package org.norvatec.aerobind.gui;

/**
 * A rectangle in GUI coordinates: its corner, size and far edges.
 */
public class Dim2i {
    private final int x, y, width, height;

    public Dim2i(int x, int y, int width, int height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public int x() { return x; }
    public int y() { return y; }
    public int height() { return height; }
    public int getLimitX() { return x + width; }
    public int getLimitY() { return y + height; }

    public boolean containsCursor(double mx, double my) {
        return mx >= x && mx < getLimitX() && my >= y && my < getLimitY();
    }
}
