package unnamed;

/**
 * Answers a call with a long value; posted to the UI thread.
 */
public final class LongReply implements Runnable {
    public final CallResult result;
    public final long value;

    public LongReply(CallResult result, long value) {
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
