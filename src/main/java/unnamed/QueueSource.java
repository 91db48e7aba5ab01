package unnamed;

/**
 * Hands out the current playback queue.
 */
public final class QueueSource {
    public final PlaybackQueue queue;

    public QueueSource(PlaybackQueue queue) {
        this.queue = queue;
    }

    public PlaybackQueue current() {
        return queue;
    }
}
