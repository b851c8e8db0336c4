/*
 * Needs Utils initialized, as GreatHitApp does, because both lookups reach the app through
 * Utils.getApp.
 */
package unnamed

import com.blankj.utilcode.util.Utils

object ChannelUtils {

    /**
     * The campaign channel, from the manifest's meta-data ACTIVITY_CHANNEL; else the app's channel.
     */
    fun getActivityChannel(): String =
        AppInfoUtils.metaData(Utils.getApp(), "ACTIVITY_CHANNEL").ifEmpty { AppInfoUtils.getChannel(Utils.getApp()) }
}
