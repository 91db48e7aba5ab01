package unnamed;

public final class TextReaders {
    private TextReaders() {
    }

    /**
     * A future of the callback's answer to the source's value, mapped on executor once the source
     * completes; a failed source fails it with the same cause.
     */
    public static FutureResult transform(FutureResult source, RequestCallback callback, BackgroundExecutor executor) {
        FutureResult result = new FutureResult();
        source.whenCompleteAsync((value, error) -> {
            if (error != null) {
                result.completeExceptionally(error);
            } else {
                result.complete(callback.map(value));
            }
        }, executor);
        return result;
    }
}
