package f.d.b.b.a;

/** Stand-in for the ads library's ad listener; every callback does nothing unless overridden. */
public abstract class b {
    public void B() {
    }

    public void p() {
    }

    public void s(l_2 error) {
    }

    public void D() {
    }

    public void l() {
    }
}
