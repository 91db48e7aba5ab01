package unnamed;

import android.os.Handler;

public interface RendererFactory {
    MediaRenderer[] createRenderers(Handler handler, EventSource source1, EventSource source2, EventSource source3, EventSource source4);
}
