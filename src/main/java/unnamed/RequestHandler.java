package unnamed;

public final class RequestHandler {
    public final Object serviceProvider;
    public final Object executor;

    public RequestHandler(ServiceProvider serviceProvider, BackgroundExecutor executor) {
        this.serviceProvider = serviceProvider;
        this.executor = executor;
    }
}
