/*
 * Immutable holder for one chosen palette index, stored as given with no range check.
 */
package model;

/**
 * The palette chosen for one seed.
 */
public class Assignment {
    private final int paletteIndex;

    public Assignment(int paletteIndex) {
        this.paletteIndex = paletteIndex;
    }

    public int paletteIndex() {
        return paletteIndex;
    }
}
