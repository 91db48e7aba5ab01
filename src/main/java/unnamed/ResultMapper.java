/*
 * Function whose behaviour is chosen by kind. Kind 0 treats owner as a RequestHandler and issues a
 * primary request; any other kind treats owner as a FallbackHandler and issues a fallback request.
 * Both first mark the request's extras with "ls" set to true. Both then get the remote service
 * from the owner's provider and transform the returned future on the owner's executor with a
 * RequestCallback tagged 1 or 2.
 */
package unnamed;

import android.os.BaseBundle;

public final class ResultMapper implements Function {

    public final int kind;
    public final Object owner;
    public final ReceiverRequest request;
    public final int mode;

    public ResultMapper(Object owner, ReceiverRequest request, int mode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final FutureResult apply(Object obj) {
        BaseBundle bundle;
        switch (this.kind) {
            case 0:
                RequestHandler requestHandler = (RequestHandler) this.owner;
                ResponseInfo responseInfo = (ResponseInfo) obj;
                // The flag is set only when both the request and its extras are non-null; the
                // remote call is made either way, with the request as given.
                if (this.request != null && (bundle = this.request.extras) != null) {
                    bundle.putBoolean("ls", true);
                }
                return TextReaders.transform(
                        ((RemoteService) ((ServiceProvider) requestHandler.serviceProvider).get()).requestPrimary(this.request, this.mode),
                        new RequestCallback(this.request, 1),
                        (BackgroundExecutor) requestHandler.executor);
            default:
                FallbackHandler fallbackHandler = (FallbackHandler) this.owner;
                Throwable throwable = (Throwable) obj;
                if (this.request != null && (bundle = this.request.extras) != null) {
                    bundle.putBoolean("ls", true);
                }
                return TextReaders.transform(
                        ((RemoteService) ((ServiceProvider) fallbackHandler.serviceProvider).get()).requestFallback(this.request, this.mode),
                        new RequestCallback(this.request, 2),
                        (BackgroundExecutor) fallbackHandler.executor);
        }
    }
}
