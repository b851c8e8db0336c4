/*
 * Robolectric checks of the main screen built from the bundled song list. They cover page and row
 * texts, answer marking and counting, the one-second tap gap, the hundred-answer cap, the CD play
 * toggle, and the round trip to the practice screen. Top-level helpers read background colors,
 * idle the main looper and record every MediaPlayer the app creates.
 */
package com.midaza.shortvideo.greathit.activity

import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.SpUtils
import java.time.Duration

/**
 * Expected tag of the CD image while playing; the paused tag differs only in its final path
 * segments.
 */
const val PLAY_IMAGE = "https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp"
/**
 * Background colors of a right and a wrong option, as ARGB ints.
 */
const val RIGHT = 0xFF34C759.toInt()
const val WRONG = 0xFFFF3B30.toInt()

/**
 * Assumes the view's background is a GradientDrawable with a color set; anything else throws.
 */
fun colorOf(view: View) = (view.background as GradientDrawable).color!!.defaultColor

/**
 * With no duration, runs only the tasks already due.
 */
fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

/** The players the app creates, newest last, each playable for one second. */
fun recordPlayers(): List<MediaPlayer> {
    val players = ArrayList<MediaPlayer>()
    // Every shadow player reports one second of media and no preparation delay, so prepare
    // succeeds for any source.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    // The list fills as players are created, so tests read it after triggering playback.
    ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    return players
}

fun state(player: MediaPlayer) = shadowOf(player).state

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * One controller per test instance, so the restart in the practice test drives the same
     * activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var activity: MainActivity

    @Before
    fun open() {
        activity = controller.setup().get()
    }

    /**
     * Scrolls and idles first so the holder exists; the !! fails the test if the position is still
     * not laid out.
     */
    private fun item(listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun page(position: Int) = item(R.id.rv_song_guessing, position)

    private fun row(position: Int) = item(R.id.rv_practise, position)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun opensWithFirstPageAndNumberedPracticeRows() {
        assertEquals("晚风", text(page(0), R.id.tv_answer_first))
        assertEquals("夏夜", text(page(0), R.id.tv_answer_second))
        // Page and row numbers are positions counted from 1.
        assertEquals("1", text(page(0), R.id.tv_question_num))
        assertEquals("猜对数:0", text(page(0), R.id.tv_right_num))
        assertEquals(listOf("1", "晚风", "去完成"), listOf(R.id.tv_num, R.id.tv_title, R.id.tv_go_next).map { text(row(0), it) })
        assertEquals("2", text(row(1), R.id.tv_num))
    }

    @Test
    fun rightChoiceCountsBothAndWrongChoiceOnlyTheAnswer() {
        page(0).findViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals(RIGHT, colorOf(page(0).findViewById(R.id.tv_answer_first)))
        assertEquals(View.VISIBLE, page(0).findViewById<View>(R.id.iv_correct_first).visibility)
        // Each pair reads the total first, then the right answers.
        assertEquals(1 to 1, SpUtils.getInt("key_greathit_answer_num", 0) to SpUtils.getInt("key_greathit_answer_right_num", 0))

        Thread.sleep(1000) // the pages keep their gap on the wall clock
        // page 2's options are split by ";": 故乡;远方, and 远方 is right
        page(1).findViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals(WRONG, colorOf(page(1).findViewById(R.id.tv_answer_first)))
        assertEquals(View.GONE, page(1).findViewById<View>(R.id.iv_correct_first).visibility)
        assertEquals(2 to 1, SpUtils.getInt("key_greathit_answer_num", 0) to SpUtils.getInt("key_greathit_answer_right_num", 0))
    }

    @Test
    fun pageBoundAgainKeepsItsMarkAndShowsTheNewCounts() {
        page(0).findViewById<View>(R.id.tv_answer_first).performClick()
        // After one right answer, rebinding expects the question label to become the answered
        // count plus one, here 2, and the right count to be 1.
        activity.findViewById<RecyclerView>(R.id.rv_song_guessing).adapter!!.notifyItemChanged(0)
        assertEquals(RIGHT, colorOf(page(0).findViewById(R.id.tv_answer_first)))
        assertEquals(listOf("2", "猜对数:1"), listOf(R.id.tv_question_num, R.id.tv_right_num).map { text(page(0), it) })
    }

    @Test
    fun holderReboundToTheOtherChoiceShowsTheUnchosenOptionDark() {
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_song_guessing).adapter as SongGuessingPageAdapter
        // A holder created outside the RecyclerView lets the test bind positions 0 and 1 into the
        // same views in turn.
        val holder = adapter.onCreateViewHolder(activity.findViewById(R.id.rv_song_guessing), 0)
        adapter.getVideo(0).isAnswer = 2
        adapter.getVideo(1).isAnswer = 1
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Binding page 1, where the first option was chosen, over page 0, where the second was,
        // must reset the second option to dark text. Binding page 0 again must do the same for the
        // first option.
        assertEquals(0xFF333333.toInt(), holder.secondAnswer.currentTextColor)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(0xFF333333.toInt(), holder.firstAnswer.currentTextColor)
    }

    @Test
    fun tapWithinASecondOrOnAnsweredPageChangesNothing() {
        // Page 1 is tapped right after page 0, inside the one-second gap, so it stays unmarked.
        page(0).findViewById<View>(R.id.tv_answer_second).performClick()
        page(1).findViewById<View>(R.id.tv_answer_second).performClick()
        assertEquals(0xFFF2F2F2.toInt(), colorOf(page(1).findViewById(R.id.tv_answer_second)))
        Thread.sleep(1000)
        // Once answered, page 0 ignores further taps and keeps its wrong mark.
        page(0).findViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals(0xFFF2F2F2.toInt(), colorOf(page(0).findViewById(R.id.tv_answer_first)))
        assertEquals(WRONG, colorOf(page(0).findViewById(R.id.tv_answer_second)))
        assertEquals(1, SpUtils.getInt("key_greathit_answer_num", 0))
        // Past the gap, page 1 accepts its right answer.
        page(1).findViewById<View>(R.id.tv_answer_second).performClick()
        assertEquals(RIGHT, colorOf(page(1).findViewById(R.id.tv_answer_second)))
    }

    @Test
    fun atHundredAnswersChoiceIsMarkedButNotCounted() {
        // A preset total of 100 reaches the cap before any tap.
        SpUtils.putInt("key_greathit_answer_num", 100)
        page(0).findViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals(RIGHT, colorOf(page(0).findViewById(R.id.tv_answer_first)))
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast())
        // Neither counter moves at the cap, although the choice is still marked.
        assertEquals(100 to 0, SpUtils.getInt("key_greathit_answer_num", 0) to SpUtils.getInt("key_greathit_answer_right_num", 0))
    }

    @Test
    fun cdTapPlaysTheSongAndTapAgainStops() {
        val players = recordPlayers()
        val cd = page(0).findViewById<View>(R.id.iv_cd_img)
        cd.performClick()
        // Idling lets any posted preparation finish so the player starts.
        idle()
        assertEquals(PLAY_IMAGE, cd.tag)
        assertEquals(DataSource.toDataSource("https://static.example/songs/1.mp3"), shadowOf(players.last()).dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players.last()))
        // A second tap must leave the newest player stopped and swap the tag to the paused image.
        cd.performClick()
        assertEquals(ShadowMediaPlayer.State.STOPPED, state(players.last()))
        assertEquals(PLAY_IMAGE.replace("15/img_cd_play", "12/img_cd_pause"), cd.tag)
    }

    @Test
    fun practiceRowOpensThePracticeScreenAndShowsLearnedOnReturn() {
        // Row 2's button opens the practice screen for song 2, whose title is 远方.
        row(1).findViewById<View>(R.id.tv_go_next).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PractiseAct::class.java.name, intent.component!!.className)
        val practise = Robolectric.buildActivity(PractiseAct::class.java, intent).setup().get()
        assertEquals("远方", practise.binding.titleText.text.toString())
        // Marking the song learned finishes the practice screen.
        practise.binding.learnedButton.performClick()
        assertEquals(true, practise.isFinishing)

        // Cycling the main activity back to resume triggers its onResume refresh, so row 2 shows
        // done while row 1 stays open.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals("已完成", text(row(1), R.id.tv_go_next))
        assertEquals("去完成", text(row(0), R.id.tv_go_next))
    }
}
