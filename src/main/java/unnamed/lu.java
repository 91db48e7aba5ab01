package unnamed;

/**
 * The player: l() gives its current timeline.
 */
public interface lu {
    w81 l();
}
