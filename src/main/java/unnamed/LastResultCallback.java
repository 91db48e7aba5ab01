package unnamed;

/**
 * A result callback whose result nobody waits for; it keeps the last one.
 */
public final class LastResultCallback implements ResultCallback {
    public final int kind;
    public Object last;

    public LastResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        last = result;
    }
}
