package unnamed;

import java.nio.ByteBuffer;

/**
 * The binary messenger: sends an encoded message on a named channel; the reply arrives encoded,
 * or null when nothing listens on that channel.
 */
public interface ha {
    void send(String channel, ByteBuffer message, BinaryReply reply);

    void setMessageHandler(String channel, BinaryHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
