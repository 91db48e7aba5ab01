package unnamed;

/**
 * The answer side of one method call on the app's channel; the channel hands it in.
 */
public interface CallResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
