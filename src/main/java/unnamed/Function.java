/*
 * One method that turns any value into a FutureResult.
 */
package unnamed;

public interface Function {
    FutureResult apply(Object value);
}
