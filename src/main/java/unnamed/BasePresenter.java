/*
 * Base for presenters that hold a Context and run work on one static background thread shared by
 * every presenter, so tasks run one at a time in submission order.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BasePresenter {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected final Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }

    protected interface Task {
        void run() throws Exception;
    }

    /** Runs a task off the main thread; a failure is logged. */
    protected void execute(Task task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // The tag is the runtime subclass's simple name.
                Log.w(getClass().getSimpleName(), e);
            }
        });
    }
}
