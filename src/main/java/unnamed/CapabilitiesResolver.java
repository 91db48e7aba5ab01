package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

public final class CapabilitiesResolver {
    private CapabilitiesResolver() {
    }

    /**
     * The capabilities of the HDMI audio plug intent; an intent without a plug state keeps the
     * current ones.
     */
    public static AudioCapabilities resolve(Context context, Intent intent, PlaybackAttributes attributes, AudioDeviceInfo routedDevice, AudioCapabilities current) {
        if (intent == null || !intent.hasExtra("android.media.extra.AUDIO_PLUG_STATE")) {
            return current;
        }
        return CapabilitiesFactory.fromIntent(context, intent, null, null);
    }
}
