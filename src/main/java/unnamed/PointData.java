/*
 * Holds three long arrays as a point's x, y and z coordinates.
 */
package unnamed;

public final class PointData {
    public final long[] x;
    public final long[] y;
    public final long[] z;

    public PointData(long[] x, long[] y, long[] z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
