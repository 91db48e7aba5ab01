/*
 * An abstract base holding the FutureSource given at construction.
 */
package unnamed;

public abstract class FutureBase {
    public final FutureSource source;

    public FutureBase(FutureSource source) {
        this.source = source;
    }
}
