package unnamed;

/**
 * Receives the method calls of the app's channel.
 */
public interface CallHandler {
    void onMethodCall(MethodInvocation call, CallResult result);
}
