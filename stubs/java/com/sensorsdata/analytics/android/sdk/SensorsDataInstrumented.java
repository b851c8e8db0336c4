// Stand-in for the Sensors analytics SDK's marker annotation (not served).
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
