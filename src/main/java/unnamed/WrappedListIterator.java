/*
 * Adds the ListIterator moves to WrappedIterator. Each move goes through listIterator(), so the
 * delegate is validated first. add and set differ in bookkeeping: add changes totalSize, set does
 * not.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/**
 * The list iterator of a WrappedList over a MultiValueMap: add and remove keep totalSize and the
 * map right.
 */
public class WrappedListIterator extends WrappedIterator implements ListIterator<Object> {
    public WrappedListIterator(WrappedList list) {
        super(list, ((List<Object>) list.delegate).listIterator());
    }

    /**
     * index goes to List.listIterator, so it must lie between 0 and the list size.
     */
    public WrappedListIterator(WrappedList list, int index) {
        super(list, ((List<Object>) list.delegate).listIterator(index));
    }

    /**
     * The cast holds because both constructors here built delegateIterator with List.listIterator.
     */
    private ListIterator<Object> listIterator() {
        validate();
        return (ListIterator<Object>) delegateIterator;
    }

    @Override
    public boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public Object previous() {
        return listIterator().previous();
    }

    @Override
    public int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public void set(Object value) {
        // Replaces an element in place, so totalSize and the owner's keys stay as they were.
        listIterator().set(value);
    }

    @Override
    public void add(Object value) {
        // Must be read before the add. Afterwards the list is never empty, so the putDelegate
        // branch could not be taken.
        boolean wasEmpty = list.isEmpty();
        listIterator().add(value);
        if (list.mode == 0) {
            ((MultiValueMap) list.owner).totalSize++;
            if (wasEmpty) {
                list.putDelegate();
            }
        } else {
            ((MultiValueIndex) list.owner).totalSize++;
            if (wasEmpty) {
                list.putIndexDelegate();
            }
        }
    }
}
