/*
 * One method that parses a byte range, with options, into a SampleCallback.
 */
package unnamed;

public interface DrmSession {
    void parse(byte[] data, int offset, int length, ParseOptions options, SampleCallback output);
}
