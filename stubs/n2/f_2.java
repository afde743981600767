package n2;

import android.content.Context;

/**
 * Stand-in for the consent SDK's entry point: the consent information, and loading a form.
 */
public class f_2 {

    public interface b_2 {
        void b(n2.b_2 form);
    }

    public interface a_2 {
        void a(e_2 formError);
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    public static void b(Context context, b_2 onLoaded, a_2 onFailure) {
        onLoaded.b(new n2.b_2());
    }
}
