/*
 * Holds four integer edges; left is fixed at construction, while top, right and bottom may be
 * reassigned.
 */
package app.util;

public class Quad {

    public final int left;
    public int top, right, bottom;

    public Quad(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
