/*
 * Immutable red, green and blue channels of one palette colour, set once in the constructor and
 * read through accessors with no range check.
 */
package model;

/**
 * One colour that pattern seeds can be painted with.
 */
public class Palette {
    private final int red, green, blue;

    public Palette(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int red() {
        return red;
    }

    public int green() {
        return green;
    }

    public int blue() {
        return blue;
    }
}
