package e.a.b.b.g;

import android.util.Log;

/** Stand-in for the ads library's logging helper: V1 logs a message with its throwable. */
public class h_2 {
    public static void V1(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
