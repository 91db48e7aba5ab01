package unnamed;

import android.content.Context;
import android.content.Intent;

public final class CapabilitiesFactory {
    /** Plain 16-bit PCM in stereo: what any output takes. */
    public static final AudioCapabilities DEFAULT = new AudioCapabilities(new int[]{2}, 2);

    private CapabilitiesFactory() {
    }

    /**
     * The capabilities an HDMI audio plug intent reports: its encodings and channel count when
     * plugged in, the default ones otherwise.
     */
    public static AudioCapabilities fromIntent(Context context, Intent intent, AudioAttributesHolder attributes, RoutedDeviceInfo routedDevice) {
        if (intent == null || intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 0) {
            return DEFAULT;
        }
        int[] encodings = intent.getIntArrayExtra("android.media.extra.ENCODINGS");
        return new AudioCapabilities(encodings != null ? encodings : DEFAULT.encodings,
                intent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 8));
    }
}
