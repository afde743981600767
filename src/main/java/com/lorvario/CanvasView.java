/*
 * Renders game frames into an offscreen bitmap at native width by height, then draws that bitmap
 * scaled to fit the screen. Callers must set width and height before initBitmap, which creates the
 * bitmap and its canvas, computes scale and the target size, and applies layout params. Each
 * onDraw has the activity's gameState draw into the bitmap's canvas, then blits it scaled. The
 * context is always cast to MainActivity, so the view must be inflated there.
 */
package com.lorvario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CanvasView extends View {

    public int width = 0;
    public int height = 0;
    public int wantedWidth;
    public int wantedHeight;
    private Context context;

    Paint paint = new Paint();


    Canvas canvas;
    Bitmap bitmap;

    /**
     * Stays 0 until initBitmap, so drawing earlier scales everything to nothing.
     */
    private float scale = 0.0f;

    public CanvasView (Context context, AttributeSet attrs) {
        super (context, attrs);
        this.context = context;
    }
    public void initBitmap(){
        // Bitmap.createBitmap throws IllegalArgumentException if width or height is still 0.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paint.setFilterBitmap(true);
        canvas = new Canvas(bitmap);

        if (((MainActivity)context).portraitMode){
            int contentHeight = (int)(((MainActivity)context).screenHeight - ((int)getResources().getDimension(R.dimen.admagas)+(int)getResources().getDimension(R.dimen.ikonmagas100)));
            int contentWidth = (int)(((MainActivity)context).screenWidth - (int)getResources().getDimension(R.dimen.ikonszeles100));
            float heightscale = (float)contentHeight/ height;
            float widthscale = (float)contentWidth /width;
            // Takes the smaller factor so both sides fit: content 1000x600 with bitmap 500x400
            // gives widthscale 2.0 and heightscale 1.5, so scale 1.5 and size 750x600.
            if (heightscale>widthscale)
                scale = widthscale;
            else
                scale = heightscale;
            wantedHeight = (int) (height * scale);
            wantedWidth = (int) (width * scale);
        } else {
            // Height comes from screenWidth minus the admagas dimension and width follows the
            // bitmap's aspect ratio: 400 with bitmap 500x400 gives width 500 and scale 1.0.
            wantedHeight = (int) (((MainActivity)context).screenWidth - (int)getResources().getDimension(R.dimen.admagas));
            wantedWidth = (int) ((float)width/height*wantedHeight);
            scale = (float)wantedWidth/width;
        }
        updateLayoutParams();

    }
    public void updateLayoutParams(){
        // Must run after wantedWidth and wantedHeight are set; both modes place the view below
        // adsholder.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.width = wantedWidth;
        rp.height = wantedHeight;
        if (((MainActivity)context).portraitMode){
            rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rp.addRule(RelativeLayout.BELOW, R.id.adsholder);

        } else {
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rp.addRule(RelativeLayout.BELOW, R.id.adsholder);
        }
        this.setLayoutParams (rp);
    }





    @Override
    protected void onDraw (Canvas canvas){
        super.onDraw(canvas);
        // save and restore keep the scale from affecting later drawing on the view's canvas.
        canvas.save();
        canvas.translate(0,0);

        canvas.scale(scale,scale);
        ((MainActivity)context).gameState.drawFrame(this.canvas);
        // this.canvas wraps this.bitmap, so the frame just drawn appears here, stretched by scale
        // to the wanted size.
        canvas.drawBitmap(this.bitmap, 0, 0, paint);
        canvas.restore();

    }

}
