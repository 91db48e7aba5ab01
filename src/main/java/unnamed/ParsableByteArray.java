package unnamed;

/**
 * A readable byte array: bytes between position and limit are unread.
 */
public final class ParsableByteArray {
    public byte[] data = CommonUtil.EMPTY_BYTES;
    public int position;
    public int limit;

    public void reset(byte[] data) {
        this.data = data;
        this.position = 0;
        this.limit = data.length;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
