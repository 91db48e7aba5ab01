/*
 * Stores the ServiceProvider and BackgroundExecutor it is given, typed only as Object.
 */
package unnamed;

public final class FallbackHandler {
    public final Object serviceProvider;
    public final Object executor;

    public FallbackHandler(ServiceProvider serviceProvider, BackgroundExecutor executor) {
        this.serviceProvider = serviceProvider;
        this.executor = executor;
    }
}
