/*
 * A callback that takes one Event and returns nothing.
 */
package unnamed;

public interface AudioNoisyHandler {
    void dispatch(Event event);
}
