package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SingletonUtils {
    private SingletonUtils() {
    }

    public static List singleton(Object value) {
        return Collections.singletonList(value);
    }

    public static List asList(Object[] values) {
        return Arrays.asList(values);
    }
}
