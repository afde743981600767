/*
 * Holds per-cell state as plain fields with no validation; colour channels are stored as given, so
 * any range they keep is up to callers.
 */
package model;

/**
 * One cell of the background pattern grid: whether it is seeded and active, the seed index that
 * claimed it, its colour, and a blended colour kept until applyBlend makes it the colour.
 */
public class Cell {
    /**
     * Boxed flags start as FALSE rather than null, so a fresh cell reports that it is not seeded
     * and not active.
     */
    private Boolean seeded = Boolean.FALSE;
    private Boolean active = Boolean.FALSE;
    private int index = 0;
    /**
     * Visible colour channels, all zero until setColor or applyBlend runs.
     */
    private int red, green, blue;
    /**
     * Pending blend channels, zero until setBlend runs, so calling applyBlend before any setBlend
     * sets the colour to 0, 0, 0.
     */
    private int blendRed, blendGreen, blendBlue;

    public Boolean isSeeded() {
        return seeded;
    }

    public void setSeeded(Boolean seeded) {
        this.seeded = seeded;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public int index() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public void setColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setBlend(int red, int green, int blue) {
        blendRed = red;
        blendGreen = green;
        blendBlue = blue;
    }

    public void applyBlend() {
        setColor(blendRed, blendGreen, blendBlue);
    }
}
