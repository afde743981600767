package n2;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's consent information. An update answers at once that it
 * succeeded; no form is available and consent is not required, so the game's own privacy screen
 * is what asks.
 */
public class c_2 {
    public static final int NOT_REQUIRED = 1;

    public interface b_2 {
        void a();
    }

    public interface a_2 {
        void a(e_2 formError);
    }

    public void b(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        onSuccess.a();
    }

    public boolean a() {
        return false;
    }

    public int c() {
        return NOT_REQUIRED;
    }
}
