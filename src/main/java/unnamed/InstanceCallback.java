/*
 * Declares onResult, the single method through which a result object is handed over.
 */
package unnamed;

public interface InstanceCallback {
    void onResult(Object result);
}
