package l;

import android.app.Activity;

/**
 * Stand-in for the app-compat activity base class: a plain Activity.
 */
public class b_2 extends Activity {
}
