/*
 * A checked IOException subtype with no members of its own.
 */
package unnamed;

import java.io.IOException;

public class FileSourceException extends IOException {
}
