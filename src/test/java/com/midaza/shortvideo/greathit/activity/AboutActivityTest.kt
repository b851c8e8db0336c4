/*
 * Robolectric checks of the about screen: version text, the back button, the agreement links, the
 * hidden device-info panel unlocked by taps on the app name, and copying that panel. Each test
 * builds a fresh activity with setup and reads toasts and started intents through Robolectric
 * shadows.
 */
package com.midaza.shortvideo.greathit.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.midaza.shortvideo.greathit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /**
     * setup runs create through resume and makes the activity visible, so clicks work at once.
     */
    private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** utilcodex shows its toasts in a view of its own. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun showsTheManifestVersion() {
        assertEquals("Version 1.0.0", text(R.id.about_app_version))
    }

    @Test
    fun backCloses() {
        click(R.id.about_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreementEntriesOpenTheirPages() {
        click(R.id.about_proto)
        // nextStartedActivity takes intents from a queue, so each call returns the next one in
        // order.
        val agreement = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, agreement.action)
        assertEquals(activity.getString(R.string.user_agreement_url), agreement.dataString)
        click(R.id.about_privacy)
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun nineTapsOnTheNameUnlockTheDeviceInfo() {
        // A fixed ANDROID_ID makes the device part of the info text known in advance.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "8f14e45fceea167a")
        repeat(4) { click(R.id.about_app_name) }
        // Taps one to four show no toast. From the fifth tap the toast counts down, showing 3
        // after the fifth and 0 after the eighth, and the ninth tap reveals the panel.
        assertNull(toast())
        click(R.id.about_app_name)
        assertEquals("还有3展示设备信息", toast())
        repeat(3) { click(R.id.about_app_name) }
        assertEquals("还有0展示设备信息", toast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.app_info).visibility)
        click(R.id.about_app_name)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.app_info).visibility)
        // The whole info string is compared, including its trailing space.
        assertEquals("渠道：official===official 活动渠道：official 设备:8f14e45fceea167a sdk版本:stub-1.0 ", text(R.id.app_info))
    }

    @Test
    fun tappingTheInfoCopiesIt() {
        // Nine taps unlock the panel before it is tapped.
        repeat(9) { click(R.id.about_app_name) }
        click(R.id.app_info)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text(R.id.app_info), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
    }
}
