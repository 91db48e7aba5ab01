package unnamed;

/**
 * A point as its coordinates (first) and its t coordinate (second).
 */
public final class PointSource {
    public final PointData first;
    public final long[] second;

    public PointSource(PointData first, long[] second) {
        this.first = first;
        this.second = second;
    }
}
