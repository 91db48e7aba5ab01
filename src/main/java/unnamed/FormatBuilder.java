/*
 * Mutable fields that Format copies; subsampleOffsetUs starts at Long.MAX_VALUE.
 */
package unnamed;

public final class FormatBuilder {
    public String mimeType;
    public String codecs;
    public long subsampleOffsetUs = Long.MAX_VALUE;
    public int cueReplacementBehavior;
}
