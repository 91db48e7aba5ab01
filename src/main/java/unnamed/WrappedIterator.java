/*
 * Every read first refreshes the list's delegate, taking the map path or the index path by
 * list.mode. It then compares that delegate by identity with the collection captured at
 * construction. mode also decides which owner type remove casts to when it updates the counts. The
 * protected constructor lets a subclass supply its own iterator over the same delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Iterates a WrappedList's collection; remove keeps the owner's totalSize and map right. Throws
 * ConcurrentModificationException once the list's collection was replaced.
 */
public class WrappedIterator implements Iterator<Object> {
    public final WrappedList list;
    public final Iterator<Object> delegateIterator;
    /**
     * Captured once at construction. validate compares by reference, so a new but equal collection
     * still counts as replaced.
     */
    public final Collection<Object> originalDelegate;

    public WrappedIterator(WrappedList list) {
        this(list, list.delegate.iterator());
    }

    /**
     * Does the same as the one-argument constructor; the byte is ignored.
     */
    public WrappedIterator(WrappedList list, byte unused) {
        this(list, list.delegate.iterator());
    }

    protected WrappedIterator(WrappedList list, Iterator<Object> delegateIterator) {
        this.list = list;
        this.delegateIterator = delegateIterator;
        this.originalDelegate = list.delegate;
    }

    public void validate() {
        if (list.mode == 0) {
            list.refreshDelegate();
        } else {
            list.refreshIndexDelegate();
        }
        if (list.delegate != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        validate();
        return delegateIterator.hasNext();
    }

    @Override
    public Object next() {
        validate();
        return delegateIterator.next();
    }

    @Override
    public void remove() {
        // The element leaves the collection before the count drops and before the empty-key check,
        // so that check sees the collection already shrunk. Unlike hasNext and next, remove does
        // not call validate.
        delegateIterator.remove();
        // Mode 0 means owner is a MultiValueMap and any other mode a MultiValueIndex. An owner of
        // the other type throws ClassCastException.
        if (list.mode == 0) {
            ((MultiValueMap) list.owner).totalSize--;
            list.removeKeyIfEmpty();
        } else {
            ((MultiValueIndex) list.owner).totalSize--;
            list.removeIndexKeyIfEmpty();
        }
    }
}
