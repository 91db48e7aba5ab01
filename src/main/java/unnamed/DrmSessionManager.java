/*
 * Three queries on a Format: support, a new DrmSession and an int.
 */
package unnamed;

public interface DrmSessionManager {
    boolean supportsFormat(Format format);

    DrmSession create(Format format);

    int replacementBehavior(Format format);
}
