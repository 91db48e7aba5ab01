package unnamed;

import android.os.BaseBundle;

/**
 * Kind 0 expects a ResponseInfo and sends the primary request; any other kind expects a Throwable
 * and sends the fallback request.
 */
public final class ResultMapper implements Function {

    public final int kind;
    public final Object owner;
    public final ReceiverRequest request;
    public final int mode;

    /**
     * Argument order differs from field names: i becomes mode and type becomes kind.
     */
    public ResultMapper(Object owner, ReceiverRequest request, int i, int type) {
        this.kind = type;
        this.owner = owner;
        this.request = request;
        this.mode = i;
    }

    @Override
    public final FutureResult apply(Object obj) {
        BaseBundle bundle;
        int i = this.kind;
        int i2 = this.mode;
        ReceiverRequest receiverRequest2 = this.request;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                RequestHandler requestHandler = (RequestHandler) obj2;
                ResponseInfo responseInfo = (ResponseInfo) obj;
                // Marks the request's extras with ls set to true before resending; a null request
                // or null extras go out unmarked.
                if (receiverRequest2 != null && (bundle = receiverRequest2.extras) != null) {
                    bundle.putBoolean("ls", true);
                }
                return TextReaders.transform(
                        ((RemoteService) ((ServiceProvider) requestHandler.serviceProvider).get()).requestPrimary(receiverRequest2, i2),
                        new RequestCallback(receiverRequest2, 1),
                        (BackgroundExecutor) requestHandler.executor);
            default:
                FallbackHandler fallbackHandler = (FallbackHandler) obj2;
                Throwable throwable = (Throwable) obj;
                if (receiverRequest2 != null && (bundle = receiverRequest2.extras) != null) {
                    bundle.putBoolean("ls", true);
                }
                return TextReaders.transform(
                        ((RemoteService) ((ServiceProvider) fallbackHandler.serviceProvider).get()).requestFallback(receiverRequest2, i2),
                        new RequestCallback(receiverRequest2, 2),
                        (BackgroundExecutor) fallbackHandler.executor);
        }
    }
}
