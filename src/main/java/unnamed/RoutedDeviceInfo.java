package unnamed;

public final class RoutedDeviceInfo {
}
