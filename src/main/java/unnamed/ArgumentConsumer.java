/*
 * A callback that takes one value and returns nothing.
 */
package unnamed;

public interface ArgumentConsumer {
    void accept(Object value);
}
