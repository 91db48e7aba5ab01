package unnamed;

/**
 * Holds the bridge whose registry keeps the callbacks that Dart registers.
 */
public final class CallbackHost {
    public final Bridge bridge;

    public CallbackHost(Object registry) {
        this.bridge = new Bridge(registry);
    }

    public static final class Bridge {
        public final Object registry;

        public Bridge(Object registry) {
            this.registry = registry;
        }
    }
}
