package f.d.d.l.b;

/** Stand-in for the Firebase transport factory type that f.d.d.y.b takes a provider of. */
public interface b {
}
