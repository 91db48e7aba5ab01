package unnamed;

public final class qi0 {
    public final gn c;

    public qi0(gn c) {
        this.c = c;
    }
}
