package f.d.d.k.b;

/** Stand-in for the Firebase publisher type that f.d.d.y.b takes a provider of. */
public interface b {
}
