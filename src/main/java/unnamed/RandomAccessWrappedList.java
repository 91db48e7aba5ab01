/*
 * Marks a WrappedList over one key of a MultiValueMap as RandomAccess, so callers may index it
 * directly.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(MultiValueMap owner, Object key, List<Object> delegate, WrappedList parent) {
        super(owner, key, delegate, parent);
    }
}
