/*
 * Every read and write first calls a refresh method that walks up to the root list to resync the
 * delegate, then runs on the delegate list. After a change it adjusts the owner's totalSize and,
 * when the list goes from empty to non-empty or becomes empty, puts the key into or removes it
 * from the owner's map. Sub-lists point to a parent view, and refreshing throws
 * ConcurrentModificationException if the parent's delegate was replaced after the sub-list was
 * created. Each helper comes in two parallel forms, one casting the owner to MultiValueMap and one
 * to MultiValueIndex, and mode picks between them.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * List view of the values stored under one key. With {@code mode} 0 the owner is a
 * {@link MultiValueMap}, otherwise a {@link MultiValueIndex}.
 */
public class WrappedList extends AbstractCollection<Object> implements List<Object> {

  /**
   * Fixed by the constructor: 0 for a MultiValueMap owner, 1 for a MultiValueIndex owner.
   */
  public final int mode;
  public final Object key;
  /**
   * Not final, because a root view adopts a new collection from the owner's map while its own is
   * empty.
   */
  public Collection<Object> delegate;
  public final Serializable owner;
  /**
   * Set to the same object as owner by both constructors.
   */
  public final Serializable listOwner;
  /**
   * The parent's delegate at creation time, and null for a root view; refresh compares against it
   * to detect replacement.
   */
  public final Collection<Object> originalDelegate;
  public final AbstractCollection<Object> parent;

  public WrappedList(
      MultiValueIndex owner,
      Object key,
      List<Object> delegate,
      WrappedList parent) {
    super();
    this.mode = 1;
    this.owner = owner;
    this.listOwner = owner;
    this.key = key;
    this.delegate = delegate;
    this.parent = parent;
    this.originalDelegate = (parent == null) ? null : parent.delegate;
  }

  public WrappedList(
      MultiValueMap owner,
      Object key,
      List<Object> delegate,
      WrappedList parent) {
    super();
    this.mode = 0;
    this.owner = owner;
    this.listOwner = owner;
    this.key = key;
    this.delegate = delegate;
    this.parent = parent;
    this.originalDelegate = (parent == null) ? null : parent.delegate;
  }

  /**
   * A sub-list refreshes its parent chain first and then checks that the parent still holds the
   * same delegate. A root view whose delegate is empty adopts whatever the map now stores for the
   * key, so a view kept after its key was removed sees a list added later. If the map has nothing
   * for the key, the empty delegate stays.
   */
  public void refreshDelegate() {
    WrappedList ancestor = (WrappedList) parent;
    if (ancestor != null) {
      ancestor.refreshDelegate();
      if (ancestor.delegate != originalDelegate) {
        throw new ConcurrentModificationException();
      }
    } else if (delegate.isEmpty()) {
      Collection<Object> newDelegate = (Collection<Object>) ((MultiValueMap) owner).map.get(key);
      if (newDelegate != null) {
        delegate = newDelegate;
      }
    }
  }

  /**
   * Only the root view decides: a sub-list defers to it, and the key is dropped only when the
   * root's whole list is empty.
   */
  public void removeKeyIfEmpty() {
    WrappedList ancestor = (WrappedList) parent;
    if (ancestor != null) {
      ancestor.removeKeyIfEmpty();
    } else if (delegate.isEmpty()) {
      ((MultiValueMap) owner).map.remove(key);
    }
  }

  /**
   * Stores the root's delegate under the key; callers use it when a list gains its first element.
   */
  public void putDelegate() {
    WrappedList ancestor = (WrappedList) parent;
    if (ancestor != null) {
      ancestor.putDelegate();
    } else {
      ((MultiValueMap) owner).map.put(key, delegate);
    }
  }

  /**
   * Same walk and replacement check as refreshDelegate, but against the MultiValueIndex map.
   */
  public void refreshIndexDelegate() {
    WrappedList ancestor = (WrappedList) parent;
    if (ancestor != null) {
      ancestor.refreshIndexDelegate();
      if (ancestor.delegate != originalDelegate) {
        throw new ConcurrentModificationException();
      }
    } else if (delegate.isEmpty()) {
      Collection<Object> newDelegate = (Collection<Object>) ((MultiValueIndex) owner).map.get(key);
      if (newDelegate != null) {
        delegate = newDelegate;
      }
    }
  }

  public void removeIndexKeyIfEmpty() {
    WrappedList ancestor = (WrappedList) parent;
    if (ancestor != null) {
      ancestor.removeIndexKeyIfEmpty();
    } else if (delegate.isEmpty()) {
      ((MultiValueIndex) owner).map.remove(key);
    }
  }

  public void putIndexDelegate() {
    WrappedList ancestor = (WrappedList) parent;
    if (ancestor != null) {
      ancestor.putIndexDelegate();
    } else {
      ((MultiValueIndex) owner).map.put(key, delegate);
    }
  }

  @Override
  public final int size() {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return delegate.size();
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return delegate.equals(object);
  }

  @Override
  public final int hashCode() {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return delegate.hashCode();
  }

  @Override
  public final String toString() {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return delegate.toString();
  }

  @Override
  public final Object get(int index) {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return ((List<Object>) delegate).get(index);
  }

  @Override
  public final Object set(int index, Object element) {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return ((List<Object>) delegate).set(index, element);
  }

  @Override
  public final void add(int index, Object element) {
    if (mode == 0) {
      refreshDelegate();
      // Checked before inserting, so the key is put back into the map only for the first element.
      boolean wasEmpty = delegate.isEmpty();
      ((List<Object>) delegate).add(index, element);
      ((MultiValueMap) listOwner).totalSize++;
      if (wasEmpty) {
        putDelegate();
      }
    } else {
      refreshIndexDelegate();
      boolean wasEmpty = delegate.isEmpty();
      ((List<Object>) delegate).add(index, element);
      ((MultiValueIndex) listOwner).totalSize++;
      if (wasEmpty) {
        putIndexDelegate();
      }
    }
  }

  @Override
  public final Object remove(int index) {
    if (mode == 0) {
      refreshDelegate();
      Object value = ((List<Object>) delegate).remove(index);
      ((MultiValueMap) listOwner).totalSize--;
      // Drops the key once the removal leaves the whole list empty.
      removeKeyIfEmpty();
      return value;
    }
    refreshIndexDelegate();
    Object value = ((List<Object>) delegate).remove(index);
    ((MultiValueIndex) listOwner).totalSize--;
    removeIndexKeyIfEmpty();
    return value;
  }

  @Override
  public final int indexOf(Object o) {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return ((List<Object>) delegate).indexOf(o);
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return ((List<Object>) delegate).lastIndexOf(o);
  }

  @Override
  public final boolean addAll(
      int index, Collection<?> elements) {
    // Empty input returns false without refreshing or touching the counts.
    if (elements.isEmpty()) {
      return false;
    }
    int oldSize = size(); // size() also refreshes the delegate
    boolean changed = ((List<Object>) delegate).addAll(index, elements);
    if (changed) {
      // The size delta keeps totalSize in step: going from 2 to 5 elements adds 3.
      int newSize = delegate.size();
      if (mode == 0) {
        ((MultiValueMap) listOwner).totalSize += newSize - oldSize;
        // An old size of 0 means the key may be absent from the map, so the delegate is stored
        // again.
        if (oldSize == 0) {
          putDelegate();
        }
      } else {
        ((MultiValueIndex) listOwner).totalSize += newSize - oldSize;
        if (oldSize == 0) {
          putIndexDelegate();
        }
      }
    }
    return changed;
  }

  @Override
  public final ListIterator<Object> listIterator() {
    if (mode == 0) {
      refreshDelegate();
      return new WrappedListIterator(this);
    }
    refreshIndexDelegate();
    return new IndexListIterator(this);
  }

  @Override
  public final ListIterator<Object> listIterator(int index) {
    if (mode == 0) {
      refreshDelegate();
      return new WrappedListIterator(this, index);
    }
    refreshIndexDelegate();
    return new IndexListIterator(this, index);
  }

  @Override
  public final List<Object> subList(int fromIndex, int toIndex) {
    // Sub-lists share the top-level ancestor so concurrent modification is detected.
    WrappedList ancestor = (parent == null) ? this : (WrappedList) parent;
    if (mode == 0) {
      refreshDelegate();
      List<Object> subList = ((List<Object>) delegate).subList(fromIndex, toIndex);
      MultiValueMap map = (MultiValueMap) listOwner;
      // The random-access wrapper is used only when the backing sub-list itself implements
      // RandomAccess.
      return (subList instanceof RandomAccess)
          ? new RandomAccessWrappedList(map, key, subList, ancestor)
          : new WrappedList(map, key, subList, ancestor);
    }
    refreshIndexDelegate();
    List<Object> subList = ((List<Object>) delegate).subList(fromIndex, toIndex);
    MultiValueIndex index = (MultiValueIndex) listOwner;
    return (subList instanceof RandomAccess)
        ? new RandomAccessIndexList(index, key, subList, ancestor)
        : new WrappedList(index, key, subList, ancestor);
  }

  @Override
  public final Iterator<Object> iterator() {
    if (mode == 0) {
      refreshDelegate();
      return new WrappedIterator(this);
    }
    refreshIndexDelegate();
    return new WrappedIterator(this, (byte) 0);
  }

  @Override
  public final boolean add(Object value) {
    if (mode == 0) {
      refreshDelegate();
      boolean wasEmpty = delegate.isEmpty();
      // The result is checked because a collection's add may return false and leave it unchanged.
      boolean changed = delegate.add(value);
      if (changed) {
        ((MultiValueMap) owner).totalSize++;
        if (wasEmpty) {
          putDelegate();
        }
      }
      return changed;
    }
    refreshIndexDelegate();
    boolean wasEmpty = delegate.isEmpty();
    boolean changed = delegate.add(value);
    if (changed) {
      ((MultiValueIndex) owner).totalSize++;
      if (wasEmpty) {
        putIndexDelegate();
      }
    }
    return changed;
  }

  @Override
  public final boolean remove(Object o) {
    if (mode == 0) {
      refreshDelegate();
      boolean changed = delegate.remove(o);
      if (changed) {
        ((MultiValueMap) owner).totalSize--;
        removeKeyIfEmpty();
      }
      return changed;
    }
    refreshIndexDelegate();
    boolean changed = delegate.remove(o);
    if (changed) {
      ((MultiValueIndex) owner).totalSize--;
      removeIndexKeyIfEmpty();
    }
    return changed;
  }

  @Override
  public final boolean addAll(Collection<?> collection) {
    if (collection.isEmpty()) {
      return false;
    }
    int oldSize = size(); // size() also refreshes the delegate
    boolean changed = delegate.addAll(collection);
    if (changed) {
      int newSize = delegate.size();
      if (mode == 0) {
        ((MultiValueMap) owner).totalSize += newSize - oldSize;
        if (oldSize == 0) {
          putDelegate();
        }
      } else {
        ((MultiValueIndex) owner).totalSize += newSize - oldSize;
        if (oldSize == 0) {
          putIndexDelegate();
        }
      }
    }
    return changed;
  }

  @Override
  public final boolean containsAll(Collection<?> c) {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return delegate.containsAll(c);
  }

  @Override
  public final boolean removeAll(Collection<?> c) {
    if (c.isEmpty()) {
      return false;
    }
    int oldSize = size(); // size() also refreshes the delegate
    // Removal gives a negative delta: going from 5 to 2 elements subtracts 3 from totalSize.
    boolean changed = delegate.removeAll(c);
    if (changed) {
      int newSize = delegate.size();
      if (mode == 0) {
        ((MultiValueMap) owner).totalSize += newSize - oldSize;
        removeKeyIfEmpty();
      } else {
        ((MultiValueIndex) owner).totalSize += newSize - oldSize;
        removeIndexKeyIfEmpty();
      }
    }
    return changed;
  }

  @Override
  public final boolean retainAll(Collection<?> c) {
    // Forces a NullPointerException for a null argument before anything is read or changed.
    c.getClass();
    int oldSize = size(); // size() also refreshes the delegate
    boolean changed = delegate.retainAll(c);
    if (changed) {
      int newSize = delegate.size();
      if (mode == 0) {
        ((MultiValueMap) owner).totalSize += newSize - oldSize;
        removeKeyIfEmpty();
      } else {
        ((MultiValueIndex) owner).totalSize += newSize - oldSize;
        removeIndexKeyIfEmpty();
      }
    }
    return changed;
  }

  @Override
  public final void clear() {
    int oldSize = size(); // size() also refreshes the delegate
    // An empty list returns early, leaving the map and counts untouched.
    if (oldSize == 0) {
      return;
    }
    delegate.clear();
    if (mode == 0) {
      ((MultiValueMap) owner).totalSize -= oldSize;
      // For a sub-list the root may still hold other elements, in which case the key stays.
      removeKeyIfEmpty();
    } else {
      ((MultiValueIndex) owner).totalSize -= oldSize;
      removeIndexKeyIfEmpty();
    }
  }

  @Override
  public final boolean contains(Object o) {
    if (mode == 0) {
      refreshDelegate();
    } else {
      refreshIndexDelegate();
    }
    return delegate.contains(o);
  }
}
