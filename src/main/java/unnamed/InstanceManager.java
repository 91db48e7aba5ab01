/*
 * Gives each instance a long identifier and maps both ways between them, which lets
 * ProxyApiRegistrar's codec send an instance as its number and read it back.
 */
package unnamed;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The instance manager: the native instances known to Dart, each under its identifier.
 */
public final class InstanceManager {
    /**
     * Keyed by identity, so two equal but distinct objects get separate identifiers.
     */
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();
    private long nextIdentifier;

    /**
     * Adding an instance already held returns its existing identifier and stores nothing new.
     */
    public long add(Object instance) {
        Long known = identifiers.get(instance);
        if (known != null) {
            return known;
        }
        identifiers.put(instance, nextIdentifier);
        instances.put(nextIdentifier, instance);
        // Returns the current counter, then advances it: the first instance gets 0, the next 1.
        return nextIdentifier++;
    }

    /** Whether the instance is held. */
    public boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public Object instanceOf(long identifier) {
        return instances.get(identifier);
    }

    public Long identifierOf(Object instance) {
        return identifiers.get(instance);
    }
}
