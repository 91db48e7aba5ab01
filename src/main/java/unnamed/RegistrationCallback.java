/*
 * Keeps the CallbackHost it was made with; CallbackRegistry stores these under ids.
 */
package unnamed;

public final class RegistrationCallback {
    public final CallbackHost host;

    public RegistrationCallback(CallbackHost host) {
        this.host = host;
    }
}
