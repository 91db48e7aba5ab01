/*
 * Continuation object for a suspending call to getKeys on the shared-preferences registrar: on
 * resume it stores the result, flags the resumed state and calls getKeys again with itself.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;

public final class RegistrarContinuation extends ContinuationBase {
    public Object result;

    public int state;
    public final SharedPreferencesAsyncApiRegistrar registrar;

    public RegistrarContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit of state marks this continuation as resumed, so the re-entered suspend
        // function continues from its saved step.
        this.state |= Integer.MIN_VALUE;
        return this.registrar.getKeys(null, null, this);
    }
}
