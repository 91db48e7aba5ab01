/*
 * Converts a point into a precomputed form: y+x, y−x, a copy of z, and t times D2, each stored as
 * a ten-long array. multiplyBy multiplies a given field element by the stored z.
 */
package unnamed;

public final class PrecomputedPoint extends ExtendedPointBase {
    public final long[] z;

    public PrecomputedPoint(PointSource point) {
        super(new long[10], new long[10], new long[10]);
        this.z = new long[10];
        PointData xyz = point.xyz;
        FieldMath.sum(this.yPlusX, xyz.y, xyz.x);
        FieldMath.sub(this.yMinusX, xyz.y, xyz.x);
        System.arraycopy(xyz.z, 0, this.z, 0, 10);
        FieldMath.mult(this.t2d, point.t, CurveConstants.D2);
    }

    @Override // unnamed.ExtendedPointBase
    public final void multiplyBy(long[] out, long[] in) {
        FieldMath.mult(out, in, this.z);
    }
}
