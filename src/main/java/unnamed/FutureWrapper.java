/*
 * Final subclass of FutureBase that only passes its FutureSource to the superclass constructor.
 */
package unnamed;

public final class FutureWrapper extends FutureBase {
    public FutureWrapper(FutureSource futureSource) {
        super(futureSource);
    }
}
