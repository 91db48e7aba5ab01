/*
 * Sends back one reply object for a message being handled.
 */
package unnamed;

public interface MessageReply {
    void reply(Object reply);
}
