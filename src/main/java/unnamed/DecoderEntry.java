package unnamed;

import java.util.Set;

/**
 * A decoder: the MIME type it decodes and the codecs strings it supports (all when null).
 */
public final class DecoderEntry {
    public final String type;
    public final Set<String> codecs;

    public DecoderEntry(String type, Set<String> codecs) {
        this.type = type;
        this.codecs = codecs;
    }

    public boolean supports(TrackFormat format, boolean initialized) {
        return codecs == null || codecs.contains(format.codecs);
    }
}
