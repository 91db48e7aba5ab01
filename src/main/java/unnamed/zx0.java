package unnamed;

/**
 * One seek point: a time and the byte position where it starts.
 */
public final class zx0 {
    public final long timeUs;
    public final long position;

    public zx0(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
