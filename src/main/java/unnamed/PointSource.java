package unnamed;

/**
 * A point as its coordinates (xyz) and its t coordinate.
 */
public final class PointSource {
    public final PointData xyz;
    public final long[] t;

    public PointSource(PointData xyz, long[] t) {
        this.xyz = xyz;
        this.t = t;
    }
}
