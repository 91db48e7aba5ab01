package unnamed;

public final class gn {
    public final wd r;
    public final lu u;

    public gn(wd r, lu u) {
        this.r = r;
        this.u = u;
    }
}
