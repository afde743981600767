package k1;

/**
 * Stand-in for the ads SDK's banner size, in dp.
 */
public class f_2 {
    public static final f_2 i = new f_2(320, 50);

    final int width;
    final int height;

    f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
