package l;

/**
 * Stand-in for the app-compat delegate's switch for vector drawables from resources; the
 * framework reads vector drawables itself, so the switch is only kept.
 */
public class d_2 {
    static boolean vectorsFromResources;

    public static void A(boolean enabled) {
        vectorsFromResources = enabled;
    }
}
