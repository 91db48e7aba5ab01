package unnamed;

/**
 * What a listener has seen: a position, the last snapshot and the last value.
 */
public final class ListenerState {
    public int x;
    public int y;
    public StateSnapshot snapshot;
    public Object lastValue;
}
