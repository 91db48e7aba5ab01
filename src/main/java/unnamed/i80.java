package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An unchangeable copy of a queue.
 */
public final class i80 extends AbstractList<Object> {
    private final List<Object> items;

    private i80(List<Object> items) {
        this.items = items;
    }

    public static i80 j(fu0 queue) {
        return new i80(new ArrayList<>(queue));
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
