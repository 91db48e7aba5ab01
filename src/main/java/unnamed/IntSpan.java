/*
 * An inclusive progression from first to last by step, walked by IntSpanIterator.
 */
package unnamed;

import java.util.Iterator;

/**
 * The integers first, first + step, ... up to last.
 */
public final class IntSpan implements Iterable<Integer> {
    /**
     * first 1 above last 0 with a positive step makes this span empty.
     */
    public static final IntSpan EMPTY = new IntSpan(1, 0, 1);

    public final int first;
    public final int last;
    public final int step;

    public IntSpan(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean isEmpty() {
        // A negative step counts down, so that span is empty when first is below last.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntSpanIterator(this);
    }
}
