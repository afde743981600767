package k1;

/**
 * Stand-in for the ads SDK's ad request, made by its builder.
 */
public class e_2 {

    public static class a_2 {

        public e_2 c() {
            return new e_2();
        }
    }
}
