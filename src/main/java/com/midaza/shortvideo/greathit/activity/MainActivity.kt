/*
 * Main screen that parses the bundled song list once and passes the same list to both adapters.
 * The guessing pages scroll horizontally, and the practice list scrolls vertically. Answer results
 * come back through AnswerListener and are tallied in two SpUtils counters.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.SpaceItemDecoration
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.adapter.PractiseAdapter
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import org.json.JSONArray
import unnamed.SpUtils

/**
 * 首页: song-guessing pages above, the practice list below, both filled from assets/songs.json.
 */
class MainActivity : Activity(), SongGuessingPageAdapter.AnswerListener {

    private val guessingAdapter = SongGuessingPageAdapter()
    private val practiseAdapter = PractiseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val songs = loadSongs()

        val guessingPages = findViewById<RecyclerView>(R.id.rv_song_guessing)
        guessingPages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // PagerSnapHelper makes each fling settle on exactly one page.
        PagerSnapHelper().attachToRecyclerView(guessingPages)
        guessingAdapter.setListener(this)
        guessingAdapter.addVideos(songs)
        guessingPages.adapter = guessingAdapter

        val practiseList = findViewById<RecyclerView>(R.id.rv_practise)
        practiseList.layoutManager = LinearLayoutManager(this)
        practiseList.addItemDecoration(SpaceItemDecoration())
        practiseAdapter.addVideos(songs)
        practiseList.adapter = practiseAdapter
    }

    /**
     * A song learned on the practice screen shows as done when this screen shows again.
     */
    override fun onResume() {
        super.onResume()
        practiseAdapter.notifyDataSetChanged()
    }

    /**
     * A right answer raises both counters and a wrong one only the total; for example, right then
     * wrong leaves total 2 and right 1.
     */
    override fun onCorrect(position: Int) {
        addOne("key_greathit_answer_right_num")
        addOne("key_greathit_answer_num")
    }

    override fun onWrong(position: Int) {
        addOne("key_greathit_answer_num")
    }

    /**
     * Reads and then writes through SpUtils; apply writes to disk later, but the cached
     * preferences see the new value at once.
     */
    private fun addOne(key: String) {
        SpUtils.putInt(key, SpUtils.getInt(key, 0) + 1)
    }

    private fun loadSongs(): List<VideoBean> {
        // Malformed JSON or a missing field throws here and stops onCreate. The order of songs in
        // the file is the order of the pages and rows.
        val array = JSONArray(assets.open("songs.json").bufferedReader().use { it.readText() })
        return (0 until array.length()).map {
            val song = array.getJSONObject(it)
            VideoBean(song.getInt("id"), song.getString("title"), song.getString("songValue"),
                song.getString("sourceUrl"), song.getString("options"), song.getString("answer"))
        }
    }
}
