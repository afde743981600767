/*
 * Immutable column-and-row pair; the constructor sets both and the getters only read them.
 */
package graphics;

/**
 * One board cell of a group that the group search collects, by column and row.
 */
public class Cell {
    private final int x;
    private final int y;

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
