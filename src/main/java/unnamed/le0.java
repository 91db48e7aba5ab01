package unnamed;

/**
 * Answers a call with a long value; posted to the UI thread.
 */
public final class le0 implements Runnable {
    public final CallResult result;
    public final long value;

    public le0(CallResult result, long value) {
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
