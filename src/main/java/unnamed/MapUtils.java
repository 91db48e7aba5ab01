package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /**
     * A map of the entries in the given order; a later key replaces an earlier one.
     */
    public static Map<String, Object> mapOf(KeyValue[] items) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue item : items) {
            map.put(item.key, item.value);
        }
        return map;
    }
}
