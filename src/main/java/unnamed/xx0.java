package unnamed;

/**
 * A seek map: whether seeking is possible, the seek points for a time, and the duration.
 */
public interface xx0 {
    boolean e();

    wx0 i(long timeUs);

    long k();
}
