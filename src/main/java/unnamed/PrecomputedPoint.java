package unnamed;

/**
 * Caches the sum and difference of the first two coordinates, a copy of the third, and a product
 * with D2, all as 10-limb field elements.
 */
public final class PrecomputedPoint extends ExtendedPointBase {
    public final long[] precomputedXy;

    public PrecomputedPoint(PointSource point) {
        super(new long[10], new long[10], new long[10]);
        this.precomputedXy = new long[10];
        PointData xyz = (PointData) point.first;
        FieldMath.sum(this.minusXplusY, (long[]) xyz.second, (long[]) xyz.first);
        FieldMath.sub(this.xPlusy, (long[]) xyz.second, (long[]) xyz.first);
        System.arraycopy((long[]) xyz.third, 0, this.precomputedXy, 0, 10);
        FieldMath.mult(this.toxy2d, (long[]) point.second, CurveConstants.D2);
    }

    @Override // unnamed.ExtendedPointBase
    public final void multiplyBy(long[] toxy2d, long[] in) {
        FieldMath.mult(toxy2d, in, this.precomputedXy);
    }
}
