/*
 * Stand-in for the app's extra renderer (a renderer is not rebuilt here): it keeps its host.
 */
package unnamed;

public final class ExtraRenderer extends MediaRenderer {
    public final PlayerHost host;

    public ExtraRenderer(PlayerHost host) {
        super(null);
        this.host = host;
    }
}
