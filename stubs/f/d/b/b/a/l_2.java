package f.d.b.b.a;

/** Stand-in for the ads library's load error. */
public class l_2 {
    public final String message;

    public l_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
