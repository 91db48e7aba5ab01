package unnamed;

/**
 * Which parsed results a session hands on; ALL hands on every one.
 */
public final class ParseOptions {
    public static final ParseOptions ALL = new ParseOptions();
}
