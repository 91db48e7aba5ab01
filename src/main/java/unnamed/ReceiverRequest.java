/*
 * Carries a Bundle of extras, the argument of RemoteService's requests.
 */
package unnamed;

import android.os.Bundle;

public final class ReceiverRequest {
    public final Bundle extras;

    public ReceiverRequest(Bundle extras) {
        this.extras = extras;
    }
}
