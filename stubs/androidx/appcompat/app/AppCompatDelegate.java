package androidx.appcompat.app;

/**
 * Stand-in for the app-compat delegate's switch for vector drawables from resources; the
 * framework reads vector drawables itself, so the switch is only kept.
 */
public class AppCompatDelegate {
    static boolean vectorsFromResources;

    public static void setCompatVectorFromResources(boolean enabled) {
        vectorsFromResources = enabled;
    }
}
