/*
 * Wraps one value of any type in a final field.
 */
package unnamed;

public final class MediaData {
    public final Object value;

    public MediaData(Object value) {
        this.value = value;
    }
}
