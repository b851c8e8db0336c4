/*
 * Runs a practice screen that steps through a list of VideoBean songs passed in the launching
 * intent. createBinding reads the list and the start position from the intent. initView shows the
 * current song's title, its song text, its learned state and the paused disc image. initData wires
 * up the listeners. Tapping the disc toggles playback of the current sourceUrl, and isPlaying
 * tracks which disc image is shown. Next stops the audio and re-runs initView for the following
 * entry. Marking a song as learned stores a flag for its id and a running count in SpUtils, then
 * closes the screen.
 */
package com.midaza.shortvideo.greathit.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.blizzard.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding
import unnamed.AudioPlayerHelper
import unnamed.ImageLoader
import unnamed.SpUtils
import unnamed.ToastHelper

class PractiseAct :AbstractActivity<ActivityPractiseBinding>(){

    /**
     * Indexes into videoList for the song on screen. It only moves forward, one step per next tap.
     */
    var currentIndex=0
    var isPlaying=false
    var videoList= ArrayList<VideoBean>()

    override fun initView() {
        binding.songText.movementMethod = ScrollingMovementMethod.getInstance()
        binding.titleText.text=videoList[currentIndex].title
        binding.songText.text=videoList[currentIndex].songValue
        // The learned flag is keyed by song id, so the same song shows the same state wherever it
        // appears in a list.
        if (SpUtils.getBoolean("key_is_learn_song" + videoList[currentIndex].id, false)) {
            binding.learnedButton.text = "已完成"
            binding.learnedButton.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        }else{
            binding.learnedButton.text = "已学会"
            binding.learnedButton.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
        ImageLoader.with(this).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp") .into(binding.cdImage)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (intent!=null){
            videoList=intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            // Defaults to the first song when the intent has no position extra.
            currentIndex=intent.getIntExtra("position",0)
        }

        return ActivityPractiseBinding.inflate(inflater)
    }

    override fun initData() {
        setupClickListeners()
    }

    fun setupClickListeners() {

        binding.cdImage.setOnClickListener({
            // Stopping and releasing here means the next tap starts playback from the beginning.
            if (isPlaying){
                isPlaying=false
                ImageLoader.with(this).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp") .into(binding.cdImage)
                AudioPlayerHelper.stop()
                AudioPlayerHelper.release()
            }else{
                isPlaying=true

                ImageLoader.with(this).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp") .into(binding.cdImage)
                // The completion callback restores the paused image, clears isPlaying and releases
                // the player, so a later tap starts playback again.
                AudioPlayerHelper.play(videoList[currentIndex].sourceUrl,{
                    ImageLoader.with(this).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp") .into(binding.cdImage)
                    isPlaying=false
                    AudioPlayerHelper.release()
                },true)
            }
        })
        //下一个
        binding.nextButton.setOnClickListener({
            // With 5 songs, next works while currentIndex is 0 to 3. At 4 it shows the limit toast
            // instead.
            if (currentIndex<videoList.size-1){
                AudioPlayerHelper.stop()
                AudioPlayerHelper.release()
                isPlaying=false
                currentIndex++
                ImageLoader.with(this).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp") .into(binding.cdImage)
                // Re-running initView refreshes the title, text, learned button and disc image for
                // the new index.
                initView()
            }else{
                ToastHelper.show(this,"当前已是最大练习题数")
            }
        })
        //记录已学会
        binding.learnedButton.setOnClickListener({
            if (SpUtils.getBoolean("key_is_learn_song" + videoList[currentIndex].id, false)){
                ToastHelper.show(this,"您已学会该歌曲")
            }else{
                // The counter only grows the first time each song id is marked, because an already
                // learned song takes the other branch.
                SpUtils.putInt("key_greathit_practise_answer_num",
                    SpUtils.getInt("key_greathit_practise_answer_num", 0) + 1)
                SpUtils.putBoolean("key_is_learn_song" + videoList[currentIndex].id, true)
                finish()
            }
        })
        binding.backButton.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the player so audio does not keep playing after the screen is
        // destroyed.
        AudioPlayerHelper.stop()
        AudioPlayerHelper.release()
    }

}
