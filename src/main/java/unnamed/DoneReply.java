package unnamed;

/**
 * Answers a call with null once its task is done; posted to the UI thread.
 */
public final class DoneReply implements Runnable {
    public final CallResult result;
    public final int kind;

    public DoneReply(CallResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
