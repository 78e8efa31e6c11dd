package f.d.b.b.a;

import android.content.Context;

/** Stand-in for the ads library's banner size in dp; g is the standard 320 x 50 banner. */
public class e_2 {
    public static final e_2 g = new e_2(320, 50);

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner for the given width. */
    public static e_2 b(Context context, int width) {
        return new e_2(width, 50);
    }
}
