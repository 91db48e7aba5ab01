/*
 * Records one broadcast's context in the TaskDispatcher's handled collection.
 */
package unnamed;

import android.content.Context;

/**
 * The work of one broadcast, run on the dispatcher's executor.
 */
public final class ReceiverTask implements Runnable {
    public final int kind;
    public final SwitchReceiver receiver;
    public final Context context;

    public ReceiverTask(int kind, SwitchReceiver receiver, Context context) {
        this.kind = kind;
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // The cast requires the receiver's target to be a TaskDispatcher; any other target throws
        // ClassCastException.
        TaskDispatcher dispatcher = (TaskDispatcher) receiver.target;
        // Adding under the collection's own lock keeps this add from racing others that take the
        // same lock.
        synchronized (dispatcher.handled) {
            dispatcher.handled.add(context);
        }
    }
}
