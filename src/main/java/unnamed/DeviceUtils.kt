/*
 * Supplies the device id that SignPresenter sends; the fallback shares the app_info file with
 * AppInfoUtils.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUtils {

    /**
     * The device's ANDROID_ID; where the device gives none, an id made once and kept.
     */
    fun getDeviceId(context: Context): String {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.let { return it }
        val prefs = context.getSharedPreferences("app_info", Context.MODE_PRIVATE)
        // A stored id wins over a new UUID, so the fallback stays the same until app data is
        // cleared.
        prefs.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("device_id", id).apply()
        return id
    }
}
