package unnamed;

/**
 * Maps the answer to a request into a ResponseInfo of its route.
 */
public final class RequestCallback {
    public final ReceiverRequest request;
    public final int route;

    public RequestCallback(ReceiverRequest request, int route) {
        this.request = request;
        this.route = route;
    }

    public Object map(Object answer) {
        return new ResponseInfo(answer, route);
    }
}
