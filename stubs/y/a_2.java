package y;

import android.content.Context;

/**
 * Stand-in for the compat context helper: gets a colour from the framework.
 */
public class a_2 {

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
