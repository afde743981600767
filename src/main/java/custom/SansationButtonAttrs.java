/*
 * Reads fonts/Sansation-Regular.ttf from the assets into a fresh Typeface on each call and sets it
 * on the given button.
 */
package custom;

import Gomb.SansationButton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Gives a SansationButton the Sansation font.
 */
public class SansationButtonAttrs {

    public static void apply(SansationButton button, Context context, AttributeSet attrs) {
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Sansation-Regular.ttf"));
    }
}
