/*
 * Checks the start screen's tiled background. The view and its bitmap are sized to whole 64-pixel
 * tiles, and every tile repeats one dark 64 x 64 pattern taken from the view's grid.
 */
package Torvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lorvario.GameTestSupport;
import com.lorvario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TorvenexBackgroundTest extends GameTestSupport {

    @Test
    public void theStartTilesAPatternOverTheScreen() {
        launch();
        TorvenexBackground background = activity.findViewById(R.id.backg);
        // a 320 x 470 pixel screen takes 6 x 8 tiles of 64 pixels
        assertEquals(6 * 64, background.getLayoutParams().width);
        assertEquals(8 * 64, background.getLayoutParams().height);
        // The drawable is a BitmapDrawable here, so the cast gives the whole tiled image at once.
        Bitmap tiles = ((android.graphics.drawable.BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(6 * 64, tiles.getWidth());
        assertEquals(8 * 64, tiles.getHeight());

        Bitmap pattern = background.grid.pattern;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int p = pattern.getPixel(x, y);
                // Each pattern pixel must stay within the test's ceilings on red, green and blue.
                assertTrue(Color.red(p) <= 28 && Color.green(p) <= 8 && Color.blue(p) <= 8);
                // Comparing against the tile at column 3, row 5 (offset 192, 320) checks that
                // tiles away from the origin copy the pattern exactly.
                assertEquals(pattern.getPixel(x, y), tiles.getPixel(64 * 3 + x, 64 * 5 + y));
            }
        }
    }
}
