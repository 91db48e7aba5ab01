package unnamed;

/**
 * The audio encodings an output takes and its largest channel count.
 */
public final class AudioCapabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }
}
