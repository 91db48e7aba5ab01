package unnamed;

/**
 * An answer and the route (1 primary, 2 fallback) it came by.
 */
public final class ResponseInfo {
    public final Object value;
    public final int route;

    public ResponseInfo(Object value, int route) {
        this.value = value;
        this.route = route;
    }
}
