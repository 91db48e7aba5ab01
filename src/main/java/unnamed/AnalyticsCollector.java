package unnamed;

/**
 * The analytics side of the player: what it knows of the queue, and the player itself.
 */
public final class AnalyticsCollector {
    public final PeriodQueueTracker queueTracker;
    public final Player player;

    public AnalyticsCollector(PeriodQueueTracker queueTracker, Player player) {
        this.queueTracker = queueTracker;
        this.player = player;
    }
}
