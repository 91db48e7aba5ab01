package unnamed;

/**
 * An error that crosses the channel with its code, message and details.
 */
public final class ChannelError extends Throwable {
    public final String code;
    public final String message;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
