/*
 * Reads manifest meta-data and pins the first channel seen in the app_info preferences, the same
 * file DeviceUtils uses.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

object AppInfoUtils {

    /**
     * The channel this package was built for, from the manifest's meta-data CHANNEL.
     */
    fun getChannel(context: Context): String = metaData(context, "CHANNEL")

    /**
     * The channel of the first install, kept across updates from other channels.
     */
    fun getOriginalChannel(context: Context): String {
        val prefs = context.getSharedPreferences("app_info", Context.MODE_PRIVATE)
        // The first call stores the current channel. For example, if the app is installed as A and
        // then updated to B, this keeps returning A.
        prefs.getString("original_channel", null)?.let { return it }
        val channel = getChannel(context)
        prefs.edit().putString("original_channel", channel).apply()
        return channel
    }

    fun metaData(context: Context, name: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString(name, "")
}
