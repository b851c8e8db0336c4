/*
 * Robolectric tests that open SignActivity against a local SignServer on port 8787. Because JUnit
 * builds a new test instance per test, each test gets a fresh server and activity, and the server
 * is stopped after the test. The tests check the four ad frames, the reminder switch icon, the
 * reward dialog, the injected extra and teardown. The server answers real HTTP requests on other
 * threads, so waitFor alternates running the main looper with short sleeps until the page shows
 * the result.
 */
package com.renrilin.stepaward.module.sign

import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.book.step.TextResolver
import com.renrilin.stepaward.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import signserver.SignServer

/**
 * The page is driven through create, start and resume only: its seven-day grid, posted to run once
 * the page is laid out, reads hidden colours and would throw.
 */
@RunWith(RobolectricTestRunner::class)
class SignActivityTest {

    /**
     * A fresh server has never seen the device, so its first /sign/info call signs day 1 with a
     * reward of 1 × 10 = 10 coins, which the reward dialog test expects.
     */
    private val server = SignServer(8787).apply { start() }
    private val controller = Robolectric.buildActivity(SignActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SignActivity::class.java).putExtra(TextResolver.resolve(""), "from_push"))
    /**
     * The activity is built after the server has started, so any request the page makes while
     * opening finds the server listening.
     */
    private val activity: SignActivity = controller.create().start().resume().get()

    @After
    fun stopServer() = server.stop()

    /**
     * Polls up to 250 times, 20 ms apart, about five seconds in all. Each round first runs queued
     * main-thread work so that replies posted there reach the views, and the test fails if the
     * condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * createdFromResId gives the drawable resource the background was loaded from, which tells the
     * open icon from the closed one.
     */
    private fun noticeImage() = shadowOf(activity.findViewById<View>(R.id.iv_notice).background).createdFromResId

    @Test
    fun opensWithTheFourAdsShown() {
        // Running the looper lets the stub AdWorker's posted load callbacks run, so each frame
        // receives its single placeholder view.
        shadowOf(Looper.getMainLooper()).idle()
        for (id in listOf(R.id.fl_hot_acivity_layout, R.id.fl_flow_acivity_layout1, R.id.fl_flow_acivity_layout2, R.id.fl_flow_acivity_layout3)) {
            val frame = activity.findViewById<ViewGroup>(id)
            assertEquals(View.VISIBLE, frame.visibility)
            assertEquals(1, frame.childCount)
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_flow_acivity_layout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_hot_acivity_recommend).visibility)
    }

    @Test
    fun signInfoFromTheServerReachesThePage() {
        // A background being present means the info reply has been applied; a new device has the
        // reminder off, so the closed icon is expected.
        waitFor { activity.findViewById<View>(R.id.iv_notice).background != null }
        assertEquals(R.mipmap.sign_notice_close_btn, noticeImage())
    }

    @Test
    fun switchTurnsTheReminderOnAndOff() {
        waitFor { activity.findViewById<View>(R.id.iv_notice).background != null }
        // Each click is expected to send a /sign/reminder request, with the icon following the
        // status in the reply, so the test waits rather than asserting at once.
        activity.findViewById<View>(R.id.iv_notice).performClick()
        waitFor { noticeImage() == R.mipmap.sign_notice_open_btn }
        activity.findViewById<View>(R.id.iv_notice).performClick()
        waitFor { noticeImage() == R.mipmap.sign_notice_close_btn }
    }

    @Test
    fun newDaySignShowsTheRewardDialog() {
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Day 1 and 10 coins come from the server's first sign for the device; the text reaches
        // the dialog through the reward dialog stub.
        assertEquals("Great Hit：第1天签到成功，获得10金币", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun extraParamIsInjectedAndReportedOnResume() {
        assertEquals("from_push", activity.extraParam)
        // Resume is expected to log the extra at INFO level under the StatEventReporter tag, which
        // ShadowLog records.
        assertTrue(ShadowLog.getLogsForTag("StatEventReporter").any { it.type == Log.INFO && it.msg == "sign_page_extra=from_push" })
    }

    @Test
    fun backClosesAndTheAdsGoWithThePage() {
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.img_back).performClick()
        assertTrue(activity.isFinishing)
        // Destroying the page is expected to destroy each ad, which the AdWorker stub does by
        // removing its placeholder, leaving the frames empty.
        controller.pause().stop().destroy()
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.fl_flow_acivity_layout1).childCount)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.fl_hot_acivity_layout).childCount)
    }
}
