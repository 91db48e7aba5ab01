package unnamed;

public final class SoundAttributes {
}
