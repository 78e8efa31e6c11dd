package f.d.b.b.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads library's object-wrapper binder interface; a_2.I1 turns a binder into it,
 * the local object where the binder is one, else a proxy holding the binder.
 */
public interface a extends IInterface {
    String DESCRIPTOR = "f.d.b.b.d.a";

    abstract class a_2 extends Binder implements a {
        public static a I1(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a) return (a) local;
            return () -> binder;
        }
    }
}
