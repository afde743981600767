package graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Egy bitmap a csemperajzolashoz
 */
public class TileBitmap {

    private int width =0;
    private int height = 0;

    Bitmap bitmap;
    Paint paint;


    /**
     * Létrehozza a csempe bitmapot
     *
     * @param ctx    Context
     * @param resid  Az erőforrás azonosítója amit a csempén ki kell rajzolni
     * @param width  Szélesség
     * @param height Magasság
     */
    public TileBitmap (Context ctx, int resid, int width, int height) {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        this.width = width;
        this.height = height;

        Drawable drawable = resources.DrawableLoader.getDrawable(ctx, resid);
        // The drawable is rendered once, stretched to width x height, so drawAt only blits. width
        // and height must be positive or createBitmap throws.
        bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);


    }

    /**
     * Kirajzolja a bitmap
     *
     * @param dest Vászon
     * @param x    Leftpos
     * @param y    Toppos
     */
    public void drawAt (Canvas dest, int x, int y) {
        dest.drawBitmap(bitmap, x, y, paint);
    }

}
