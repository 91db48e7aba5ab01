package unnamed;

/**
 * A point kept as three 10-limb field elements.
 */
public abstract class ExtendedPointBase {
    public final long[] minusXplusY;
    public final long[] xPlusy;
    public final long[] toxy2d;

    public ExtendedPointBase(long[] minusXplusY, long[] xPlusy, long[] toxy2d) {
        this.minusXplusY = minusXplusY;
        this.xPlusy = xPlusy;
        this.toxy2d = toxy2d;
    }

    public void multiplyBy(long[] out, long[] in) {
        System.arraycopy(in, 0, out, 0, 10);
    }
}
