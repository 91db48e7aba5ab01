package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks under the ids that Dart gave them; an id can be taken once.
 */
public final class CallbackRegistry {
    public final Map<Long, RegistrationCallback> callbacks = new HashMap<>();

    public void register(long id, RegistrationCallback callback) {
        if (callbacks.containsKey(id)) {
            throw new IllegalArgumentException("Identifier already in use: " + id);
        }
        callbacks.put(id, callback);
    }
}
