package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The registrar of the WebView API: p the messenger, q the instance manager, e() the codec that
 * sends held instances as their identifiers and reads them back.
 */
public final class x7 {
    public final BinaryMessenger p;
    public final n40 q;

    public x7(BinaryMessenger p, n40 q) {
        this.p = p;
        this.q = q;
    }

    public StandardMessageCodec e() {
        return new StandardMessageCodec() {
            @Override
            protected void writeValue(ByteArrayOutputStream out, Object value) {
                Long identifier = q.identifierOf(value);
                if (identifier == null) {
                    super.writeValue(out, value);
                } else {
                    out.write(128);
                    writeLong(out, identifier, 8);
                }
            }

            @Override
            protected Object readValueOfType(byte type, ByteBuffer buffer) {
                return type == (byte) 128 ? q.instanceOf(buffer.getLong()) : super.readValueOfType(type, buffer);
            }
        };
    }
}
