// Stand-in for the Sensors analytics SDK (not served): a tracked click goes to the log.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        // Only logs here; the real SDK records a click event.
        Log.d("SensorsData", "click " + view);
    }
}
