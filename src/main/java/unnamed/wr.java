package unnamed;

public final class wr {
    public final Object a;
    public final Object b;

    public wr(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
