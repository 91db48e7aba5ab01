/*
 * Two ways to send a request with a mode, each returning a FutureResult.
 */
package unnamed;

public interface RemoteService {
    FutureResult requestPrimary(ReceiverRequest request, int mode);

    FutureResult requestFallback(ReceiverRequest request, int mode);
}
