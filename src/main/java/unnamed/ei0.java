package unnamed;

public final class ei0 {
}
