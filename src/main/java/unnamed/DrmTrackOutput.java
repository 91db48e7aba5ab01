/*
 * Wraps a track output for track type 3 and passes every call straight through while no session
 * exists for the current format. When a session exists, format() sends a rewritten format whose
 * MIME type is the normalized cues type and whose codecs field carries the original MIME type.
 * sampleData and readFromExtractor append bytes to a growable buffer, and sampleMetadata hands
 * each finished sample's byte range to the session's parse with a callback carrying its time and
 * flags. readIndex and writeIndex bound the bytes not yet parsed.
 */
package unnamed;

import java.io.EOFException;

/**
 * Forwards everything to the wrapped output unless the session manager supports the format; in
 * that case sample data is buffered and each sample is passed through the session before being
 * written with a rewritten format.
 */
public final class DrmTrackOutput implements TrackOutput {
    public byte[] buffer;
    public final TrackOutput output;
    public final DrmSessionManager drmSessionManager;
    public DrmSession drmSession;
    public Format lastFormat;
    public final ParsableByteArray scratch;
    public int readIndex;
    public int writeIndex;

    public DrmTrackOutput(TrackOutput output, DrmSessionManager drmSessionManager) {
        this.output = output;
        this.drmSessionManager = drmSessionManager;
        readIndex = 0;
        writeIndex = 0;
        buffer = CommonUtil.EMPTY_BYTES;
        scratch = new ParsableByteArray();
    }

    @Override
    public void format(Format format) {
        format.mimeType.getClass();
        // Only MIME types of track type 3 are accepted; any other type fails the check.
        Checks.check(MimeTypeUtil.trackTypeOf(format.mimeType) == 3);
        // A session is looked up only when the format changes, so a repeated identical format
        // keeps the current session, or its absence.
        if (!format.equals(lastFormat)) {
            lastFormat = format;
            DrmSessionManager drmSessionManager = this.drmSessionManager;
            this.drmSession =
                    drmSessionManager.supportsFormat(format) ? drmSessionManager.create(format) : null;
        }
        if (drmSession == null) {
            output.format(format);
            return;
        }
        String mimeType = format.mimeType;
        FormatBuilder formatBuilder = format.buildUpon();
        formatBuilder.mimeType = MimeTypeUtil.normalize("application/x-media3-cues");
        formatBuilder.codecs = mimeType;
        formatBuilder.subsampleOffsetUs = Long.MAX_VALUE;
        formatBuilder.cueReplacementBehavior = drmSessionManager.replacementBehavior(format);
        output.format(new Format(formatBuilder));
    }

    @Override
    public void sampleData(ParsableByteArray input, int size, int endOfDataFlags) {
        if (drmSession == null) {
            output.sampleData(input, size, endOfDataFlags);
            return;
        }
        ensureCapacity(size);
        // ensureCapacity has just guaranteed at least size free bytes after writeIndex.
        input.readBytes(buffer, writeIndex, size);
        writeIndex += size;
    }

    @Override
    public int readFromExtractor(InputReader input, int size, boolean allowEndOfInput)
            throws EOFException, SourceException, ContentException, CacheException,
                    FileSourceException, HttpSourceException, StreamException {
        if (drmSession == null) {
            return output.readFromExtractor(input, size, allowEndOfInput);
        }
        ensureCapacity(size);
        int bytesRead = input.read(buffer, writeIndex, size);
        // -1 marks the end of input. It is returned when allowEndOfInput is set and otherwise
        // becomes an EOFException.
        if (bytesRead == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        writeIndex += bytesRead;
        return bytesRead;
    }

    @Override
    public void sampleMetadata(
            long timeUs,
            int flags,
            int size,
            int remainingBytesAfterOffset,
            CryptoData cryptoData) {
        if (drmSession == null) {
            output.sampleMetadata(timeUs, flags, size, remainingBytesAfterOffset, cryptoData);
            return;
        }
        Checks.checkCondition("DRM on subtitles is not supported", cryptoData == null);
        // The sample ends remainingBytesAfterOffset bytes before writeIndex. For example,
        // writeIndex 100, size 30 and remaining 10 give offset 60, so bytes 60 to 89 are parsed.
        int offset = writeIndex - remainingBytesAfterOffset - size;
        drmSession.parse(
                buffer,
                offset,
                size,
                ParseOptions.ALL,
                new SampleCallback(this, timeUs, flags));
        // Bytes after the sample stay buffered for later samples. Once everything is consumed,
        // both indices return to 0 so the array is refilled from the start.
        readIndex = offset + size;
        if (readIndex == writeIndex) {
            readIndex = 0;
            writeIndex = 0;
        }
    }

    /**
     * Makes room for inputBufferSize bytes after writeIndex. Bytes before readIndex are discarded.
     * The unread bytes move to the front of the current array if max(2 × unread, unread + needed)
     * fits in it; otherwise they move into a new array of that size. For example, with length 100,
     * readIndex 40, writeIndex 90 and need 20, the result is max(100, 70) = 100, so the data
     * shifts in place.
     */
    public final void ensureCapacity(int inputBufferSize) {
        if (buffer.length - writeIndex >= inputBufferSize) {
            return;
        }
        int existingDataLength = writeIndex - readIndex;
        int requiredLength = existingDataLength + inputBufferSize;
        int newLength = Math.max(existingDataLength * 2, requiredLength);
        if (newLength <= buffer.length) {
            // Existing buffer will do. Shift the existing data to the start.
            System.arraycopy(buffer, readIndex, buffer, 0, existingDataLength);
        } else {
            // Rearrange data in a new buffer.
            byte[] newBuffer = new byte[newLength];
            System.arraycopy(buffer, readIndex, newBuffer, 0, existingDataLength);
            buffer = newBuffer;
        }
        readIndex = 0;
        writeIndex = existingDataLength;
    }
}
