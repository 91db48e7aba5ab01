package unnamed;

/**
 * A seek map: whether seeking is possible, the seek points for a time, and the duration.
 */
public interface SeekMap {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
