/*
 * Thin wrapper over the app's greathit preferences file, fetched through Utils on each access, so
 * Utils must be initialized first. Writes use apply and are visible to reads at once.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

object SpUtils {

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("greathit", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
