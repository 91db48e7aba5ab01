package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Handles broadcasts off the main thread: each one becomes a task on executor.
 */
public final class TaskDispatcher {
    public final Executor executor;
    public final List<Context> handled = new ArrayList<>();

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }
}
