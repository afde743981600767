/*
 * Fills an area with copies of a generated pattern. configure sizes a grid of tiles to cover the
 * given width and height, has a CellGridView build a pattern of cellSize by cellSize cells, draws
 * that pattern once per tile into one bitmap shown by this view, and sizes the view to the whole
 * tiled area.
 */
package Torvenex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TorvenexBackground extends ImageView {
    CellGridView grid;
    private int cellSize = 0;
    private int radius = 0;
    private int columns;
    private int rows;
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    Context context;

    public TorvenexBackground(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    private Bitmap renderTiles() {

        Bitmap gridBitmap = Bitmap.createBitmap((columns * cellSize), (rows * cellSize), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(gridBitmap);

        Paint p = new Paint();
        p.setAntiAlias(true);

        // Tiles sit at multiples of cellSize, but the pattern is one pixel larger, so each tile's
        // extra column and row lie under the next tile drawn.
        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < columns; y++) {
                c.drawBitmap(grid.pattern, (y * cellSize), (x * cellSize), p);
            }
        }

        setImageDrawable(new BitmapDrawable(getResources(), gridBitmap));

        return gridBitmap;
    }

    /**
     * Each dimension is rounded down to whole tiles plus one extra, so the tiles always cover it:
     * width 1080 with cellSize 100 gives 11 columns, 1100 pixels. A cellSize of 0 throws
     * ArithmeticException.
     */
    public void configure(float width, float height, int cellSize, int radius) {

        this.cellSize = cellSize;
        this.radius = radius;

        columns = (int)(width) / cellSize + 1;
        rows = (int)(height) / cellSize + 1;

        grid = new CellGridView(this.context);
        grid.generate(this.cellSize, this.radius);
        renderTiles();

        postInvalidate();


        layoutParams.alignWithParent = true;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.width = columns * cellSize;
        layoutParams.height = rows * cellSize;
        setLayoutParams(layoutParams);
    }
}
