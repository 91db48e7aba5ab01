package unnamed;

import java.util.Iterator;

public final class SequenceHelpers {
    private SequenceHelpers() {
    }

    public static LazySequence asSequence(Iterator iterator) {
        return new LazySequence(iterator);
    }
}
