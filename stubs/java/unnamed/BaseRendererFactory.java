/*
 * Stand-in for the default renderer factory (a renderer is not rebuilt here): it builds one
 * MediaRenderer stand-in per event source, in order.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class BaseRendererFactory {
    public final Context context;

    public BaseRendererFactory(Context context) {
        this.context = context;
    }

    public MediaRenderer[] createRenderers(Handler handler, EventSource source1, EventSource source2, EventSource source3, EventSource source4) {
        return new MediaRenderer[]{new MediaRenderer(source1), new MediaRenderer(source2), new MediaRenderer(source3), new MediaRenderer(source4)};
    }
}
