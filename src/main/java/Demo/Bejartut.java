/*
 * Immutable serializable pair: the constructor fixes both values and the getters only read them
 * back.
 */
package Demo;

import java.io.Serializable;

/**
 * One visited cell of a recorded path: the column and the pixel height of the falling tile.
 */
public class Bejartut implements Serializable {

    private final int x;
    private final int y;

    public Bejartut(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }
}
