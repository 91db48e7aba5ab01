package unnamed;

import com.designer1974.devoo_radio.MainActivity;

/**
 * What DispatchTask hands to a conversion task: the activity it runs for.
 */
public final class ConversionContext {
    public final int kind;
    public final MainActivity activity;

    public ConversionContext(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
