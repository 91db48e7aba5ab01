package unnamed;

/**
 * Keeps the audio capabilities that the HDMI plug receiver reports.
 */
public final class CapabilitiesReceiver {
    public final AudioAttributesHolder attributes = new AudioAttributesHolder();
    public RoutedDeviceInfo routedDevice;
    public AudioCapabilities capabilities = CapabilitiesFactory.DEFAULT;

    public void onCapabilitiesChanged(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
