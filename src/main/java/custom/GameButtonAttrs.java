/*
 * Loads fonts/game.ttf from the assets into a new Typeface on every call and sets it on the
 * button.
 */
package custom;

import Gomb.GameButton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Gives a GameButton the game's font.
 */
public class GameButtonAttrs {

    public static void apply(GameButton button, Context context, AttributeSet attrs) {
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/game.ttf"));
    }
}
