package n2;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's form: showing it closes it at once with no error.
 */
public class b_2 {

    public interface a_2 {
        void a(e_2 formError);
    }

    public void a(Activity activity, a_2 onDismissed) {
        onDismissed.a(null);
    }
}
