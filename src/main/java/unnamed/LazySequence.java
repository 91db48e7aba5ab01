package unnamed;

import java.util.Iterator;

/**
 * A sequence over an iterator; it can be iterated once.
 */
public final class LazySequence {
    public final Iterator iterator;

    public LazySequence(Iterator iterator) {
        this.iterator = iterator;
    }

    public Iterator iterator() {
        return iterator;
    }
}
