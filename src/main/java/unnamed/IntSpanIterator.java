/*
 * Yields a span's values one by one, ending after the value equal to the span's last.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IntSpan. Its fields are public because callers may advance it by hand.
 */
public final class IntSpanIterator implements Iterator<Integer> {
    public final int step;
    public final int finalValue;
    public boolean hasMore;
    public int nextValue;

    public IntSpanIterator(IntSpan span) {
        this.step = span.step;
        this.finalValue = span.last;
        this.hasMore = !span.isEmpty();
        // An empty span starts at last, so a call to next() reaches the final-value branch and
        // throws.
        this.nextValue = hasMore ? span.first : span.last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        int value = nextValue;
        // Stops only on exact equality: for 1..5 by 2 it returns 1, 3 and 5, then hasMore turns
        // false.
        if (value == finalValue) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            nextValue += step;
        }
        return value;
    }
}
