package unnamed;

public final class FormatNames {
    private FormatNames() {
    }

    /**
     * The other MIME type under which a format may decode: Dolby Vision as HEVC or AVC by its
     * codecs profile, E-AC-3 JOC as E-AC-3; null when there is none.
     */
    public static String codecName(TrackFormat format) {
        if ("audio/eac3-joc".equals(format.sampleType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.sampleType) && format.codecs != null) {
            if (format.codecs.startsWith("dvhe") || format.codecs.startsWith("dvh1")) {
                return "video/hevc";
            }
            if (format.codecs.startsWith("dvav") || format.codecs.startsWith("dva1")) {
                return "video/avc";
            }
        }
        return null;
    }
}
