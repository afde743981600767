package z;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the compat resources helper: gets a drawable from the framework.
 */
public class f_2 {

    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
