/*
 * Generates a small square texture on a torus: random seed points claim square neighborhoods,
 * regions are grown outward by random spreading, each cell gets its region's palette color or
 * black, the colors are box-blurred, and the result is drawn one pixel per cell into a bitmap. All
 * neighbor lookups go through wrap, so the left edge borders the right and the top borders the
 * bottom. generate is the only public entry and fixes the order: grid creation, seeding,
 * propagation passes until a pass places nothing, palette coloring, blending and rendering. The
 * rendered bitmap is kept in pattern for other views to tile.
 */
package Torvenex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import model.Assignment;
import model.Cell;
import model.Palette;

import java.util.ArrayList;
import java.util.Random;

public class CellGridView extends ImageView {
    /**
     * Side length of the square grid in cells and the modulus used by wrap; set by generate.
     */
    private int size = 0;
    /**
     * Half-width of the square that trySeed marks active around each seed.
     */
    private int radius = 0;
    /**
     * Counts cells placed during the current propagate pass; starting at 1 makes generate run
     * propagate at least once, since seeding never increments it.
     */
    private int changes = 1;
    Random random;
    /**
     * Last bitmap built by renderPattern, read by TorvenexBackground when tiling.
     */
    Bitmap pattern;
    /**
     * generate fills the outer list with size rows of size cells; the neighbor helpers read it as
     * cells.get(row).get(column).
     */
    ArrayList<ArrayList<Cell>> cells = new ArrayList<>();
    ArrayList<Palette> palettes = new ArrayList<>();
    /**
     * One entry per successful seed, in seed order, so region index i uses element i - 1.
     */
    ArrayList<Assignment> assignments = new ArrayList<>();

    public CellGridView(Context context) {
        super(context);
    }

    /**
     * Checks the eight neighbors of (x, y) in the order N, S, E, W, NE, SE, NW, SW and stops at
     * the first active one whose index is not index; inactive neighbors never count, so a cell
     * with no active neighbors yields false.
     */
    private boolean anyNeighborDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (northDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (southDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (eastDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (westDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (northEastDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (southEastDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (northWestDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        } else if (southWestDiffers(x, y, index)) {
            differs = Boolean.TRUE;
        }
        return differs;
    }

    /**
     * Claims a cell for region index as seeded and active, and bumps changes so generate runs
     * another propagate pass.
     */
    private void placeCell(int x, int y, int index) {
        cells.get(y).get(x).setSeeded(Boolean.TRUE);
        cells.get(y).get(x).setActive(Boolean.TRUE);
        cells.get(y).get(x).setIndex(index);
        changes++;
    }

    /**
     * One growth pass: resets changes, clears the active flag on every cell, then calls spreadFrom
     * for each cell that is active but not seeded.
     */
    private void propagate() {
        changes = 0;

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                cells.get(x).get(y).setActive(Boolean.FALSE);
            }
        }

        // propagate cells outward
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (cells.get(x).get(y).isActive().equals(Boolean.TRUE) && cells.get(x).get(y).isSeeded().equals(Boolean.FALSE)) {
                    // cells.get(x).get(y) is row x, column y, so the arguments are swapped to
                    // match spreadFrom's (column, row) order.
                    spreadFrom(y, x, cells.get(x).get(y).index());
                }
            }
        }
    }

    /**
     * Seeds region index at column x, row y if that cell is not yet seeded and returns true;
     * otherwise changes nothing and returns false. The square of side 2 * radius + 1 centered on
     * the seed is marked active without touching those cells' index or seeded flag, so later seeds
     * may still land inside it. Example: size 16, radius 2, x 1 gives startX 15, covering columns
     * 15, 0, 1, 2, 3.
     */
    private boolean trySeed(int x, int y, int index) {
        Boolean success = Boolean.TRUE;
        if (cells.get(y).get(x).isSeeded().equals(Boolean.FALSE)) {
            cells.get(y).get(x).setSeeded(Boolean.TRUE);
            cells.get(y).get(x).setActive(Boolean.TRUE);
            cells.get(y).get(x).setIndex(index);

            // mark the surrounding square as active
            int k = ((radius*2)+1);
            // wrap corrects only one lap, so 2 * radius must stay at or below size.
            int startX = wrap(x, -radius);
            int startY = wrap(y, -radius);
            for (int seedX = 0; seedX < k; seedX++) {
                for (int seedY = 0; seedY < k; seedY++) {
                    cells.get(wrap(startY, seedY)).get(wrap(startX, seedX)).setActive(Boolean.TRUE);
                }
            }
        } else {
            success = Boolean.FALSE;
        }

        return success;
    }

    /**
     * Whether the cell one row below is active, wrapping from the last row to row 0; the has*
     * helpers tell spreadFrom whether a target is still free.
     */
    private boolean hasSouth(int x, int y) {
        return cells.get(wrap(y, 1)).get(x).isActive();
    }

    private boolean hasSouthEast(int x, int y) {
        return cells.get(wrap(y, 1)).get(wrap(x, 1)).isActive();
    }

    /**
     * Like each *Differs helper, returns true only when the neighbor is active and holds a
     * different index; an inactive neighbor reads as not differing whatever its index.
     */
    private boolean southEastDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(wrap(y, 1)).get(wrap(x, 1)).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(wrap(y,1)).get(wrap(x,1)).index() != index;
        }
        return differs;
    }

    private boolean hasSouthWest(int x, int y) {
        return cells.get(wrap(y, 1)).get(wrap(x, -1)).isActive();
    }

    private boolean southWestDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(wrap(y, 1)).get(wrap(x, -1)).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(wrap(y,1)).get(wrap(x,-1)).index() != index;
        }
        return differs;
    }

    private boolean southDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(wrap(y, 1)).get(x).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(wrap(y,1)).get(x).index() != index;
        }
        return differs;
    }

    /**
     * Row -1 wraps to size - 1, so the top row's north neighbor is on the bottom row.
     */
    private boolean hasNorth(int x, int y) {
        return cells.get(wrap(y, -1)).get(x).isActive();
    }

    private boolean hasNorthEast(int x, int y) {
        return cells.get(wrap(y,-1)).get(wrap(x,1)).isActive();
    }

    private boolean northEastDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(wrap(y, -1)).get(wrap(x, 1)).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(wrap(y,-1)).get(wrap(x,1)).index() != index;
        }
        return differs;
    }

    private boolean hasNorthWest(int x, int y) {
        return cells.get(wrap(y,-1)).get(wrap(x,-1)).isActive();
    }

    private boolean northWestDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(wrap(y, -1)).get(wrap(x, -1)).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(wrap(y,-1)).get(wrap(x,-1)).index() != index;
        }
        return differs;
    }

    private boolean northDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(wrap(y, -1)).get(x).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(wrap(y,-1)).get(x).index() != index;
        }
        return differs;
    }

    private boolean hasEast(int x, int y) {
        return cells.get(y).get(wrap(x, 1)).isActive();
    }

    private boolean eastDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(y).get(wrap(x, 1)).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(y).get(wrap(x, 1)).index() != index;
        }
        return differs;
    }
    private boolean hasWest(int x, int y) {
        return cells.get(y).get(wrap(x, -1)).isActive();
    }

    private boolean westDiffers(int x, int y, int index) {
        Boolean differs = Boolean.FALSE;
        if (cells.get(y).get(wrap(x, -1)).isActive().equals(Boolean.TRUE)) {
            differs = cells.get(y).get(wrap(x, -1)).index() != index;
        }
        return differs;
    }

    /**
     * Returns a + b folded into 0..size-1 by adding or subtracting size once, e.g. with size 16,
     * wrap(0, -1) is 15 and wrap(15, 1) is 0. Offsets must stay within one lap: wrap(0, -17)
     * returns -1, which fails the list lookup.
     */
    private int wrap(int a, int b) {
        int n = a + b;
        if (n < 0) {
            n += size;
        } else if (n >= size) {
            n -= size;
        }
        return n;
    }

    /**
     * Box-blurs the grid: each cell's new color is the integer mean of itself and its eight
     * wrapped neighbors, per channel. Example: red 28 in five of the nine cells and 0 in the other
     * four gives 140 / 9 = 15.
     */
    private void blendColors() {
        int red, green, blue;

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                red = 0;
                green = 0;
                blue = 0;

                red = red + cells.get(wrap(x,0)).get(wrap(y, 0)).red();
                green = green + cells.get(wrap(x, 0)).get(wrap(y, 0)).green();
                blue = blue + cells.get(wrap(x, 0)).get(wrap(y, 0)).blue();

                red = red + cells.get(wrap(x, +1)).get(wrap(y,0)).red();
                green = green + cells.get(wrap(x, +1)).get(wrap(y,0)).green();
                blue = blue + cells.get(wrap(x, +1)).get(wrap(y,0)).blue();

                red = red + cells.get(wrap(x, -1)).get(wrap(y,0)).red();
                green = green + cells.get(wrap(x, -1)).get(wrap(y,0)).green();
                blue = blue + cells.get(wrap(x, -1)).get(wrap(y,0)).blue();

                red = red + cells.get(wrap(x, 0)).get(wrap(y,1)).red();
                green = green + cells.get(wrap(x, 0)).get(wrap(y,1)).green();
                blue = blue + cells.get(wrap(x, 0)).get(wrap(y,1)).blue();

                red = red + cells.get(wrap(x, 0)).get(wrap(y,-1)).red();
                green = green + cells.get(wrap(x, 0)).get(wrap(y,-1)).green();
                blue = blue + cells.get(wrap(x, 0)).get(wrap(y,-1)).blue();

                red = red + cells.get(wrap(x, +1)).get(wrap(y,+1)).red();
                green = green + cells.get(wrap(x, +1)).get(wrap(y,+1)).green();
                blue = blue + cells.get(wrap(x, +1)).get(wrap(y,+1)).blue();

                red = red + cells.get(wrap(x, -1)).get(wrap(y,+1)).red();
                green = green + cells.get(wrap(x, -1)).get(wrap(y,+1)).green();
                blue = blue + cells.get(wrap(x, -1)).get(wrap(y,+1)).blue();

                red = red + cells.get(wrap(x, +1)).get(wrap(y,-1)).red();
                green = green + cells.get(wrap(x, +1)).get(wrap(y,-1)).green();
                blue = blue + cells.get(wrap(x, +1)).get(wrap(y,-1)).blue();

                red = red + cells.get(wrap(x, -1)).get(wrap(y,-1)).red();
                green = green + cells.get(wrap(x, -1)).get(wrap(y,-1)).green();
                blue = blue + cells.get(wrap(x, -1)).get(wrap(y,-1)).blue();

                cells.get(x).get(y).setBlend((red/9), (green/9), (blue/9));
            }
        }
        // Blends are stored first and applied in this second pass so every average reads unblended
        // colors; applying in place would let already-blurred cells feed their later neighbors.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                cells.get(x).get(y).applyBlend();
            }
        }
    }

    /**
     * Drops seeds at random cells with indices 1, 2, 3 and so on until ten picks in a row hit
     * already seeded cells. Each success appends an Assignment with a random palette index.
     * palettes must be non-empty, because Random.nextInt(0) throws.
     */
    private void seedCells() {
        int sx, sy, i, failure;
        i = 1;

        failure = 0;

        sx = random.nextInt(size);
        sy = random.nextInt(size);

        // stop after 10 consecutive failed seeding attempts
        while (failure < 10) {
            if (trySeed(sx, sy, i)) {
                i++;
                assignments.add(new Assignment(random.nextInt(palettes.size())));
                failure = 0;
            } else {
                failure++;
            }
            sx = random.nextInt(size);
            sy = random.nextInt(size);
        }

    }

    /**
     * Colors every active cell with the palette assigned to its region, looking up assignments at
     * index - 1 because seed indices start at 1; inactive cells become black. An active cell's
     * index must lie between 1 and the number of seeds.
     */
    private void applyPalettes() {
        for(int x = 0; x < size; x++) {
            for(int y = 0; y < size; y++) {
                if (cells.get(x).get(y).isActive().equals(Boolean.TRUE)) {
                    int index = cells.get(x).get(y).index();
                    int red = palettes.get(assignments.get(index-1).paletteIndex()).red();
                    int green = palettes.get(assignments.get(index-1).paletteIndex()).green();
                    int blue = palettes.get(assignments.get(index-1).paletteIndex()).blue();
                    cells.get(x).get(y).setColor(red, green, blue);
                } else {
                    cells.get(x).get(y).setColor(0, 0, 0);
                }
            }
        }
    }

    /**
     * Draws one pixel per cell, with the inner list index as the pixel x and the outer index as
     * the pixel y, into a bitmap one pixel larger than the grid each way, so its last row and
     * column get no cell. The bitmap is shown by this view and returned for pattern.
     */
    private Bitmap renderPattern() {

        Bitmap gridBitmap = Bitmap.createBitmap(size + 1, size + 1, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(gridBitmap);

        Paint p = new Paint();

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                p.setColor(Color.rgb(cells.get(x).get(y).red(), cells.get(x).get(y).green(), cells.get(x).get(y).blue()));
                c.drawPoint(y, x, p);
            }
        }

        setImageDrawable(new BitmapDrawable(getResources(), gridBitmap));

        return gridBitmap;
    }

    /**
     * Tries to grow region index from column x, row y into each of its eight neighbors. A neighbor
     * qualifies when it is not active and none of its own active neighbors holds another index, so
     * at the moment it is claimed no active cell of another region borders it. A qualifying
     * neighbor is then claimed with chance one in three, when nextInt(3) returns 1. Claims made
     * earlier in the call are already active, so they affect the checks for later directions.
     */
    private void spreadFrom(int x, int y, int index) {
        int s;

        if (!hasNorth(x, y) && !anyNeighborDiffers((wrap(x, 0)), (wrap(y, -1)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, 0)), (wrap(y, -1)), index);
            }
        }
        if (!hasSouth(x, y) && !anyNeighborDiffers((wrap(x, 0)), (wrap(y, +1)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, 0)), (wrap(y, +1)), index);
            }
        }
        if (!hasEast(x, y) && !anyNeighborDiffers((wrap(x, +1)), (wrap(y, 0)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, +1)), (wrap(y, 0)), index);
            }
        }
        if (!hasWest(x, y) && !anyNeighborDiffers((wrap(x, -1)), (wrap(y, 0)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, -1)), (wrap(y, 0)), index);
            }
        }
        if (!hasNorthEast(x, y) && !anyNeighborDiffers((wrap(x, +1)), (wrap(y, -1)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, +1)), (wrap(y, -1)), index);
            }
        }
        if (!hasSouthEast(x, y) && !anyNeighborDiffers((wrap(x, +1)), (wrap(y, +1)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, +1)), (wrap(y, +1)), index);
            }
        }
        if (!hasNorthWest(x, y) && !anyNeighborDiffers((wrap(x, -1)), (wrap(y, -1)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, -1)), (wrap(y, -1)), index);
            }
        }
        if (!hasSouthWest(x, y) && !anyNeighborDiffers((wrap(x, -1)), (wrap(y, +1)), index)) {
            s = random.nextInt(3);
            if (s == 1) {
                placeCell((wrap(x, -1)), (wrap(y, +1)), index);
            }
        }
    }

    /**
     * Builds and renders a new pattern of size by size cells. The steps depend on this order:
     * seeding needs the grid and a palette, applyPalettes needs the assignments made while
     * seeding, blendColors reads the colors applyPalettes sets, and renderPattern draws the
     * blended colors.
     */
    public void generate(int size, int radius) {
        random = new Random();
        this.size = size;
        this.radius = radius;

        // On a fresh view this leaves a single palette, so nextInt(1) assigns every region palette
        // 0.
        for (int s = 0; s < 1; s++) {
            palettes.add(new Palette(28, 8, 8));
        }

        for(int x = 0; x < this.size; x++) {
            ArrayList<Cell> row = new ArrayList<>();
            for(int y = 0; y < this.size; y++) {
                row.add(y, new Cell());
            }
            cells.add(x, row);
        }

        seedCells();
        // Repeats passes while the previous pass placed at least one cell.
        while (changes > 0) {
            propagate();
        }
        applyPalettes();

        blendColors();

        pattern = renderPattern();

        postInvalidate();
    }
}
