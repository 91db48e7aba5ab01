/*
 * Handles one incoming message and answers it through the given MessageReply.
 */
package unnamed;

public interface MessageHandler {
    void handleCall(Object message, MessageReply reply);
}
