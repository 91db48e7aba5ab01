package unnamed;

/**
 * The player: getCurrentTimeline() gives its current timeline.
 */
public interface Player {
    Timeline getCurrentTimeline();
}
