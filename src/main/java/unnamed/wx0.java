package unnamed;

/**
 * The seek points for a time: first at or before it, second after it (the same point when exact).
 */
public final class wx0 {
    public final zx0 first;
    public final zx0 second;

    public wx0(zx0 first, zx0 second) {
        this.first = first;
        this.second = second;
    }
}
