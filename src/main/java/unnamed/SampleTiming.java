package unnamed;

/**
 * The timing of a run of samples: samples per second and how many there are.
 */
public final class SampleTiming {
    public final int sampleRate;
    public final long sampleCount;

    public SampleTiming(int sampleRate, long sampleCount) {
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }
}
