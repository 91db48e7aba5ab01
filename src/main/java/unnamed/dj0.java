package unnamed;

/**
 * A basic message channel: sends a message on its name through the messenger, encoded with the
 * codec, and hands the decoded reply to the listener.
 */
public final class dj0 {
    public final int kind;
    public final ha messenger;
    public final String name;
    public final lk0 codec;

    public dj0(int kind, ha messenger, String name, lk0 codec) {
        this.kind = kind;
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void r(Object message, ReplyListener reply) {
        messenger.send(name, codec.encodeMessage(message), answer -> reply.onMessage(codec.decodeMessage(answer)));
    }
}
