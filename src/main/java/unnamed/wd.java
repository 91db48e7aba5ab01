package unnamed;

/**
 * What the analytics side knows of the queue: p the queue copy, s the playing entry, t the reading
 * entry, r the current entry, o the period scratch, timeline the last timeline handed on.
 */
public final class wd {
    public Object p;
    public Object s;
    public hj0 t;
    public Object r;
    public w81 o = new w81();
    public Object timeline;

    /**
     * The queue entry whose uid is the timeline's current one; the playing entry when none is.
     */
    public static Object b(lu player, i80 queue, hj0 playing, w81 period) {
        w81 timeline = player.l();
        if (timeline != null) {
            for (Object entry : queue) {
                if (java.util.Objects.equals(((hj0) entry).uid, timeline.currentUid)) {
                    return entry;
                }
            }
        }
        return playing;
    }

    public void e(Object timeline) {
        this.timeline = timeline;
    }
}
