package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The registrar of the WebView API: the messenger, the instance manager, and getCodec(), the codec
 * that sends held instances as their identifiers and reads them back.
 */
public final class ProxyApiRegistrar {
    public final BinaryMessenger messenger;
    public final InstanceManager instanceManager;

    public ProxyApiRegistrar(BinaryMessenger messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    public StandardMessageCodec getCodec() {
        return new StandardMessageCodec() {
            @Override
            protected void writeValue(ByteArrayOutputStream out, Object value) {
                Long identifier = instanceManager.identifierOf(value);
                if (identifier == null) {
                    super.writeValue(out, value);
                } else {
                    out.write(128);
                    writeLong(out, identifier, 8);
                }
            }

            @Override
            protected Object readValueOfType(byte type, ByteBuffer buffer) {
                return type == (byte) 128 ? instanceManager.instanceOf(buffer.getLong()) : super.readValueOfType(type, buffer);
            }
        };
    }
}
