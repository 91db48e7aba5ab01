/*
 * Stand-in for Flutter's basic message channel (the Flutter host is not rebuilt here): sends a
 * message on its name through the messenger, encoded with the codec, and hands the decoded reply
 * to the listener.
 */
package io.flutter.plugin.common;

import unnamed.ReplyListener;

public final class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMessageCodec codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyListener reply) {
        messenger.send(name, codec.encodeMessage(message), answer -> reply.onMessage(codec.decodeMessage(answer)));
    }
}
