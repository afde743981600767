/*
 * Holds red, green and blue values and packs them with Color.rgb into an opaque color int, e.g.
 * (255,0,0) gives 0xFFFF0000.
 */
package graphics;

import android.graphics.Color;

public class RgbColor {
    private int red=0,green=0,blue=0;

    public RgbColor (int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
    public int toColor(){
        return Color.rgb(red,green,blue);
    }

    public int blue() {
        return blue;
    }

    public int green() {
        return green;
    }

    public int red() {
        return red;
    }
}
