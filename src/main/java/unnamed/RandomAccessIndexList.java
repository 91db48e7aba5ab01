/*
 * Marks a WrappedList over one key of a MultiValueIndex as RandomAccess, so callers may index it
 * directly.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessIndexList extends WrappedList implements RandomAccess {
    public RandomAccessIndexList(MultiValueIndex owner, Object key, List<Object> delegate, WrappedList parent) {
        super(owner, key, delegate, parent);
    }
}
