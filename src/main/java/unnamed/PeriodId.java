package unnamed;

/**
 * One entry of the playback queue, known by its uid.
 */
public final class PeriodId {
    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }
}
