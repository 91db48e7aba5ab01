package unnamed;

/**
 * The queue of media periods; it tells its analytics collector when the queue changes.
 */
public final class PeriodQueue {
    public final AnalyticsCollector analyticsCollector;

    public PeriodQueue(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
