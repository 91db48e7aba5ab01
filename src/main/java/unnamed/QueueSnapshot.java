/*
 * Copies a PlaybackQueue into a private list and exposes it read-only, so later changes to the
 * queue do not show through.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An unchangeable copy of a queue.
 */
public final class QueueSnapshot extends AbstractList<Object> {
    private final List<Object> items;

    private QueueSnapshot(List<Object> items) {
        this.items = items;
    }

    /**
     * The copy is shallow: the entries are shared with the queue; only the list is new.
     */
    public static QueueSnapshot copyOf(PlaybackQueue queue) {
        return new QueueSnapshot(new ArrayList<>(queue));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
