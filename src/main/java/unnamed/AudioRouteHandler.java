/*
 * Holds the route's audio capabilities. They start at CapabilitiesFactory.DEFAULT until
 * updateCapabilities replaces them, and currentState returns the last value set.
 */
package unnamed;

import android.media.AudioDeviceInfo;

/**
 * Keeps the audio capabilities of the current route.
 */
public final class AudioRouteHandler {
    public final PlaybackAttributes attributes = new PlaybackAttributes();
    public AudioDeviceInfo routedDevice;
    private AudioCapabilities capabilities = CapabilitiesFactory.DEFAULT;

    public AudioCapabilities currentState() {
        return capabilities;
    }

    public void updateCapabilities(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
