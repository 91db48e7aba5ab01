/*
 * An immutable value copied field by field from a FormatBuilder. buildUpon copies the four fields
 * back into a new builder so a changed copy can be made. equals and hashCode both use all four
 * fields, so formats built from equal builder values are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/**
 * A track format: its MIME type, codecs, subsample offset and cue replacement behavior.
 */
public final class Format {
    public final String mimeType;
    public final String codecs;
    /**
     * A format built without setting this carries the builder's default, Long.MAX_VALUE.
     */
    public final long subsampleOffsetUs;
    public final int cueReplacementBehavior;

    public Format(FormatBuilder builder) {
        this.mimeType = builder.mimeType;
        this.codecs = builder.codecs;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
        this.cueReplacementBehavior = builder.cueReplacementBehavior;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.mimeType = mimeType;
        builder.codecs = codecs;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        builder.cueReplacementBehavior = cueReplacementBehavior;
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Format)) {
            return false;
        }
        Format other = (Format) object;
        return Objects.equals(mimeType, other.mimeType) && Objects.equals(codecs, other.codecs)
                && subsampleOffsetUs == other.subsampleOffsetUs && cueReplacementBehavior == other.cueReplacementBehavior;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mimeType, codecs, subsampleOffsetUs, cueReplacementBehavior);
    }
}
