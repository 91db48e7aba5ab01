package unnamed;

public final class Ranges {
    private Ranges() {
    }

    /**
     * value kept within min and max; min wins when the range is empty.
     */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
