package unnamed;

/**
 * Hands out the current playback queue.
 */
public final class f80 {
    public final fu0 queue;

    public f80(fu0 queue) {
        this.queue = queue;
    }

    public fu0 f() {
        return queue;
    }
}
