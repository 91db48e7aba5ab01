package unnamed;

/**
 * Takes each result that a session parsed from one sample and writes it to the output as one
 * sample at the same time and flags.
 */
public final class SampleCallback {
    public final DrmTrackOutput trackOutput;
    public final long timeUs;
    public final int flags;

    public SampleCallback(DrmTrackOutput trackOutput, long timeUs, int flags) {
        this.trackOutput = trackOutput;
        this.timeUs = timeUs;
        this.flags = flags;
    }

    public void accept(byte[] result) {
        ParsableByteArray scratch = trackOutput.scratch;
        scratch.reset(result);
        trackOutput.output.sampleData(scratch, result.length, 0);
        trackOutput.output.sampleMetadata(timeUs, flags, result.length, 0, null);
    }
}
