/*
 * Stand-in for a media renderer (a renderer is not rebuilt here): it only keeps the event source
 * it reports to.
 */
package unnamed;

public class MediaRenderer {
    public final EventSource source;

    public MediaRenderer(EventSource source) {
        this.source = source;
    }
}
