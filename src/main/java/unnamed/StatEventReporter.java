/*
 * Each event becomes one info-level log line in the form event=value.
 */
package unnamed;

import android.util.Log;

/** Reports statistics events to the log. */
public final class StatEventReporter {

    public static void report(String event, String value) {
        Log.i("StatEventReporter", event + "=" + value);
    }
}
