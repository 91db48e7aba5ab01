package unnamed;

import android.content.Context;

/**
 * The player that owns the renderers and event sources.
 */
public final class PlayerHost {
    public final Context context;
    public MediaInfo mediaInfo;

    public PlayerHost(Context context) {
        this.context = context;
    }
}
