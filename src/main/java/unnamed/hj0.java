package unnamed;

/**
 * One entry of the playback queue, known by its uid.
 */
public final class hj0 {
    public final Object uid;

    public hj0(Object uid) {
        this.uid = uid;
    }
}
