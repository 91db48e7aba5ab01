/*
 * Declares four callbacks for one track: its format, sample bytes pushed from a ParsableByteArray
 * or pulled from an InputReader, and per-sample timing and crypto data.
 */
package unnamed;

import java.io.EOFException;

/**
 * Receives a track's format, sample data and sample metadata.
 */
public interface TrackOutput {
    void format(Format format);

    void sampleData(ParsableByteArray input, int size, int endOfDataFlags);

    /**
     * The int result and the long throws clause let an implementation read from the reader itself
     * and pass any listed failure on to its caller unchanged.
     */
    int readFromExtractor(InputReader input, int size, boolean allowEndOfInput)
            throws EOFException, SourceException, ContentException, CacheException,
                    FileSourceException, HttpSourceException, StreamException;

    void sampleMetadata(long timeUs, int flags, int size, int remainingBytesAfterOffset, CryptoData cryptoData);
}
