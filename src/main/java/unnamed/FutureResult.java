/*
 * A CompletableFuture of Object with nothing added.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class FutureResult extends CompletableFuture<Object> {
}
