/*
 * One read method that fills a buffer range and may throw EOFException and several other
 * IOException subtypes.
 */
package unnamed;

import java.io.EOFException;

public interface InputReader {
    int read(byte[] buffer, int offset, int length)
            throws EOFException, SourceException, ContentException, CacheException,
                    FileSourceException, HttpSourceException, StreamException;
}
