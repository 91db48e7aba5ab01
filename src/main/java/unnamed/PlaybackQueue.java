package unnamed;

import java.util.ArrayList;

/**
 * The playback queue, playing entry first.
 */
public final class PlaybackQueue extends ArrayList<Object> {
}
