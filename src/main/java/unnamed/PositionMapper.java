/*
 * Turns the time timeUs into a clamped index.
 */
package unnamed;

public interface PositionMapper {
    long toClampedIndex(long timeUs);
}
