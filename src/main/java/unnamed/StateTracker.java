package unnamed;

public interface StateTracker {
    void update(int state);
}
