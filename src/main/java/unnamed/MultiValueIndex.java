package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.TreeMap;
import java.util.Map;

/**
 * Like MultiValueMap, with its keys kept sorted.
 */
public class MultiValueIndex implements Serializable {
    public final Map<Object, Collection<Object>> map = new TreeMap<>();
    public int totalSize;
}
