/*
 * Called when a recording reaches its time limit.
 */
package unnamed;

public interface RecorderListener {
    void onTimeLimitReached();
}
