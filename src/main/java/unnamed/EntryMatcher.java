/*
 * One method that maps any object to an int result.
 */
package unnamed;

public interface EntryMatcher {
    int matches(Object value);
}
