package unnamed;

/**
 * Stream parameters of constant bitrate data: c frames per second, d bytes per block.
 */
public final class ie1 {
    public final int c;
    public final int d;

    public ie1(int c, int d) {
        this.c = c;
        this.d = d;
    }
}
