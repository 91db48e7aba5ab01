package unnamed;

/**
 * The list iterator of a WrappedList over a MultiValueIndex.
 */
public final class IndexListIterator extends WrappedListIterator {
    public IndexListIterator(WrappedList list) {
        super(list);
    }

    public IndexListIterator(WrappedList list, int index) {
        super(list, index);
    }
}
