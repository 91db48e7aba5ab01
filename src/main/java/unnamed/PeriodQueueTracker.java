package unnamed;

/**
 * What the analytics side knows of the queue: the queue copy, the playing entry, the reading
 * entry, the current entry, the period scratch, and the last timeline handed on.
 */
public final class PeriodQueueTracker {
    public QueueSnapshot queue;
    public PeriodId playing;
    public PeriodId reading;
    public Object current;
    public Timeline period = new Timeline();
    public Object timeline;

    /**
     * The queue entry whose uid is the timeline's current one; the playing entry when none is.
     */
    public static Object findCurrent(Player player, QueueSnapshot queue, PeriodId playing, Timeline period) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline != null) {
            for (Object entry : queue) {
                if (java.util.Objects.equals(((PeriodId) entry).uid, timeline.currentUid)) {
                    return entry;
                }
            }
        }
        return playing;
    }

    public void updateTimeline(Object timeline) {
        this.timeline = timeline;
    }
}
