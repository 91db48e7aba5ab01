package unnamed;

/**
 * Answers a call with the error "REC" and the exception's message; posted to the UI thread.
 */
public final class ErrorReply implements Runnable {
    public final CallResult result;
    public final Exception error;
    public final int kind;

    public ErrorReply(CallResult result, Exception error, int kind) {
        this.result = result;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.error("REC", error.getMessage(), null);
    }
}
