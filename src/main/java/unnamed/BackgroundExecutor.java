package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task on a background thread of its own.
 */
public final class BackgroundExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        Thread thread = new Thread(task, "background");
        thread.setDaemon(true);
        thread.start();
    }
}
