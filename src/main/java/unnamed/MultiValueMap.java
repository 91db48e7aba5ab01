package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Values kept under keys, each key's values in a collection; totalSize counts them all.
 */
public class MultiValueMap implements Serializable {
    public final Map<Object, Collection<Object>> map = new HashMap<>();
    public int totalSize;
}
