package unnamed;

/**
 * A point kept as three 10-limb field elements: y + x, y - x and 2d·t.
 */
public abstract class ExtendedPointBase {
    public final long[] yPlusX;
    public final long[] yMinusX;
    public final long[] t2d;

    public ExtendedPointBase(long[] yPlusX, long[] yMinusX, long[] t2d) {
        this.yPlusX = yPlusX;
        this.yMinusX = yMinusX;
        this.t2d = t2d;
    }

    public void multiplyBy(long[] out, long[] in) {
        System.arraycopy(in, 0, out, 0, 10);
    }
}
