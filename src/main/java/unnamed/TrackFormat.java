package unnamed;

/**
 * A track's sample MIME type and its codecs string.
 */
public final class TrackFormat {
    public final String sampleType;
    public final String codecs;

    public TrackFormat(String sampleType, String codecs) {
        this.sampleType = sampleType;
        this.codecs = codecs;
    }
}
