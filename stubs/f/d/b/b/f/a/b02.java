package f.d.b.b.f.a;

/** Stand-in for an ads-library value type that app.utils.Utils stores in maps; it holds nothing. */
public class b02 {
}
