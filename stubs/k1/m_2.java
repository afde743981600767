package k1;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point: initialising tells the listener at once. No ad service
 * is reached.
 */
public class m_2 {

    public static void a(Context context, p1.b_2 listener) {
        listener.a(new p1.a_2());
    }
}
