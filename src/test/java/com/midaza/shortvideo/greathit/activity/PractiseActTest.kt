/*
 * Robolectric tests that drive PractiseAct through its view binding. The activity is opened from
 * an intent holding two VideoBean songs and position 0, and the tests check the title and lyric
 * text, the CD image that starts and stops playback, and the next, learned and back buttons.
 * Playback is checked through the shadow MediaPlayer state and the CD image's tag. Learned
 * progress is checked through SpUtils keys, and messages through ShadowToast. Each test opens the
 * activity with open(), which runs the shared controller through setup.
 */
package com.midaza.shortvideo.greathit.activity

import android.content.Intent
import android.text.method.ScrollingMovementMethod
import com.midaza.shortvideo.greathit.VideoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PractiseActTest {

    /**
     * The expected CD tags both come from PLAY_IMAGE with the host swapped, and pause also swaps
     * the image path, so comparing the tag tells the two states apart.
     */
    private val pause = PLAY_IMAGE.replace("static.example", "cdn.example").replace("15/img_cd_play", "12/img_cd_pause")
    private val play = PLAY_IMAGE.replace("static.example", "cdn.example")

    /** Opened as PractiseAdapter opens it. */
    private val controller = Robolectric.buildActivity(PractiseAct::class.java,
        Intent(RuntimeEnvironment.getApplication(), PractiseAct::class.java)
            .putExtra("bean", arrayListOf(
                VideoBean(7, "晚风", "晚风吹过小河边", "https://static.example/songs/7.mp3", "晚风,夏夜", "晚风"),
                VideoBean(8, "远方", "背起行囊去远方", "https://static.example/songs/8.mp3", "故乡;远方", "远方")))
            .putExtra("position", 0))

    /**
     * setup() takes the activity through create, start, resume and visible, so the binding's views
     * are laid out and accept clicks.
     */
    private fun open(): PractiseAct = controller.setup().get()

    @Test
    fun showsTitleLyricsAndLearnedState() {
        // Song 8 is stored as learned, so after next its button reads 已完成, while song 7, which has
        // no key, reads 已学会.
        SpUtils.putBoolean("key_is_learn_song8", true)
        val binding = open().binding
        assertEquals(listOf("晚风", "晚风吹过小河边", "已学会"), listOf(binding.titleText, binding.songText, binding.learnedButton).map { it.text.toString() })
        assertTrue(binding.songText.movementMethod is ScrollingMovementMethod)
        binding.nextButton.performClick()
        assertEquals("已完成", binding.learnedButton.text.toString())
    }

    @Test
    fun cdPlaysPausesAndReturnsToPauseAtTheEnd() {
        // The test takes the last recorded player as the one created by the latest CD click.
        val players = recordPlayers()
        val cd = open().binding.cdImage
        cd.performClick()
        idle()
        assertEquals(play, cd.tag)
        assertEquals(State.STARTED, state(players.last()))
        cd.performClick()
        assertEquals(pause, cd.tag)
        // A second click leaves the player in END, meaning it was released rather than paused, so
        // a later click needs a new player.
        assertEquals(State.END, state(players.last()))

        cd.performClick()
        // The track is expected to finish within two seconds of idling; on completion the tag
        // returns to pause and the player is released, and the next click plays again.
        idle(Duration.ofSeconds(2))
        assertEquals(pause, cd.tag)
        assertEquals(State.END, state(players.last()))
        cd.performClick()
        assertEquals(play, cd.tag)
    }

    @Test
    fun nextShowsTheFollowingSongUntilTheLast() {
        val binding = open().binding
        binding.nextButton.performClick()
        assertEquals(listOf("远方", "背起行囊去远方", "已学会"), listOf(binding.titleText, binding.songText, binding.learnedButton).map { it.text.toString() })
        // Position 1 is the last of the two songs, so next only shows a toast and leaves the title
        // on 远方.
        binding.nextButton.performClick()
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
        assertEquals("远方", binding.titleText.text.toString())
    }

    @Test
    fun learnedCountsOnceAndCloses() {
        val activity = open()
        activity.binding.learnedButton.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(SpUtils.getBoolean("key_is_learn_song7", false))
        assertEquals(1, SpUtils.getInt("key_greathit_practise_answer_num", 0))

        // A fresh activity built from the same intent sees the stored key_is_learn_song7, so a
        // second click only shows a toast, stays open and leaves the count at 1.
        val again = Robolectric.buildActivity(PractiseAct::class.java, activity.intent).setup().get()
        again.binding.learnedButton.performClick()
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(false, again.isFinishing)
        assertEquals(1, SpUtils.getInt("key_greathit_practise_answer_num", 0))
    }

    @Test
    fun backClosesAndClosingStopsTheAudio() {
        val players = recordPlayers()
        val activity = open()
        activity.binding.cdImage.performClick()
        idle()
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
        // Playback is expected to stop only when the lifecycle reaches destroy; finish() by itself
        // just marks the activity as finishing.
        controller.pause().stop().destroy()
        assertEquals(State.END, state(players.last()))
    }
}
