package unnamed;

/**
 * The timeline: the uid of the period that plays now.
 */
public final class Timeline {
    public Object currentUid;
}
