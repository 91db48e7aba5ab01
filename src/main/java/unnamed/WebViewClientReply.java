/*
 * Turns one channel reply into exactly one callback.onResult call. kind only picks the channel
 * name for the connection-error message, so one class serves both channels.
 */
package unnamed;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * The reply listener of the WebViewClient channels: [null] is success, [code, message, details] a
 * failure, anything else a channel error naming the channel.
 */
public final class WebViewClientReply implements ReplyListener {
    public final int kind;
    public final LastResultCallback callback;

    public WebViewClientReply(int kind, LastResultCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onMessage(Object reply) {
        // A list of size 0 or 1 counts as success, so [null] and an empty list both give Unit.
        // Only two or more elements are read as code, message and details.
        if (reply instanceof List) {
            List list = (List) reply;
            if (list.size() > 1) {
                callback.onResult(new Result.Failure(new ChannelError((String) list.get(0), (String) list.get(1), list.get(2))));
            } else {
                callback.onResult(Unit.INSTANCE);
            }
            return;
        }
        // kind 24 names onReceivedClientCertRequest, and any other value names requestLoading. A
        // null reply also ends here, because null is not a List.
        String channel = kind == 24
                ? "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest"
                : "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading";
        callback.onResult(new Result.Failure(new ChannelError("channel-error", "Unable to establish connection on channel: '" + channel + "'.", "")));
    }
}
