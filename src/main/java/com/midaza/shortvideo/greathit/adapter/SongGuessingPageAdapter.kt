/*
 * Runs a two-choice song quiz, one item per page, with the answer options parsed from the item's
 * options string. Each page also has a CD image that toggles audio playback of sourceUrl, and
 * counters read from SpUtils. Answer and playback state are stored on the VideoBean objects
 * (isAnswer, isPlay), so onBindViewHolder can redraw a recycled view in the right state. Tapping
 * an option marks the item and colors the choice right or wrong by comparing its text with answer.
 * It then reports onCorrect or onWrong to the AnswerListener given through setListener, and
 * lastAnswerTime, shared by both option handlers across all items, throttles answers.
 */
package com.midaza.shortvideo.greathit.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.AudioPlayerHelper
import unnamed.ImageLoader
import unnamed.SpUtils
import unnamed.ToastHelper

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {
    private var videoList: ArrayList<VideoBean> = ArrayList()
    /**
     * Null until setListener is called; answers given before then are still drawn but not
     * reported.
     */
    private var listener: AnswerListener? = null
    /**
     * Epoch millis of the last accepted answer tap, shared by every item, so a tap on any page
     * within 1000 ms of the previous accepted one is dropped.
     */
    private var lastAnswerTime: Long = 0

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val optionsStr = videoList[position].options
        // Options may be separated by comma or semicolon, so "A,B;C" yields [A, B, C]. Only the
        // first two are shown, and with fewer than two the option views keep whatever text a
        // recycled view had.
        val options = optionsStr.split(",", ";")
        if (options.size >= 2) {
            holder.firstAnswer.text = options[0]
            holder.secondAnswer.text = options[1]
        }
        // Every bind resets the CD image to the paused artwork, even if isPlay is still true for
        // this item.
        ImageLoader.with(holder.itemView.context).load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(holder.cdImage)

        // Both counters come from SpUtils, not from this adapter. The question number is the
        // stored answer count plus one, so 0 answers shows 1.
        holder.rightNum.text = "猜对数:${SpUtils.getInt("key_greathit_answer_right_num", 0)}"
        holder.questionNum.text = (SpUtils.getInt("key_greathit_answer_num", 0) + 1).toString()

        // isAnswer: 0 = not answered, 1 = first option chosen, 2 = second option chosen
        if (videoList[position].isAnswer == 1) {
            holder.firstAnswer.setTextColor(Color.parseColor("#ffffff"))
            // Right or wrong depends on whether the chosen option's shown text equals answer; the
            // other option is set back to the neutral style.
            if (holder.firstAnswer.text == videoList[position].answer) {
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswer.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else if (videoList[position].isAnswer == 2) {
            holder.secondAnswer.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswer.text == videoList[position].answer) {
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswer.setTextColor(Color.parseColor("#333333"))
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstAnswer.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswer.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.secondCorrectIcon.visibility = View.GONE
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        holder.cdImage.setOnClickListener {
            // The playback flag lives on the item, so the first tap starts audio and shows the
            // playing image, and the next tap stops it.
            if (!videoList[position].isPlay) {
                ImageLoader.with(holder.itemView.context).load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp").into(holder.cdImage)
                videoList[position].isPlay = true
                // The lambda puts the image and isPlay back to paused and releases the player.
                AudioPlayerHelper.play(videoList[position].sourceUrl, {
                    ImageLoader.with(holder.itemView.context).load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(holder.cdImage)
                    videoList[position].isPlay = false
                    AudioPlayerHelper.release()
                }, true)
            } else {
                // This branch stops playback without calling release, unlike the lambda above.
                AudioPlayerHelper.stop()
                ImageLoader.with(holder.itemView.context).load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(holder.cdImage)
                videoList[position].isPlay = false
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        holder.firstAnswer.setOnClickListener {
            // Ignore taps within a second of the last answer and on already answered items
            if (System.currentTimeMillis() - lastAnswerTime >= 1000 && videoList[position].isAnswer == 0) {
                lastAnswerTime = System.currentTimeMillis()
                // At 100 or more stored answers a toast appears, yet the item is still marked and
                // colored below. Only the listener calls are skipped, by the later < 100 checks.
                if (SpUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                    ToastHelper.show(holder.itemView.context, "题目已答完")
                }
                // Marking the item first means a rebind redraws this choice and later taps on the
                // item fail the isAnswer == 0 test.
                videoList[position].isAnswer = 1
                holder.firstAnswer.setTextColor(Color.parseColor("#ffffff"))
                if (holder.firstAnswer.text == videoList[position].answer) {
                    holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.firstCorrectIcon.visibility = View.VISIBLE
                    // The count is read again here; the listener is called only while fewer than
                    // 100 answers are stored.
                    if (SpUtils.getInt("key_greathit_answer_num", 0) < 100) {
                        listener?.onCorrect(position)
                    }
                } else {
                    holder.firstCorrectIcon.visibility = View.GONE
                    holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                    if (SpUtils.getInt("key_greathit_answer_num", 0) < 100) {
                        listener?.onWrong(position)
                    }
                }
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        holder.secondAnswer.setOnClickListener {
            // Mirrors the first-option handler with isAnswer 2; both must stay in step with the
            // isAnswer branches in the bind code above.
            if (System.currentTimeMillis() - lastAnswerTime >= 1000 && videoList[position].isAnswer == 0) {
                lastAnswerTime = System.currentTimeMillis()
                if (SpUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                    ToastHelper.show(holder.itemView.context, "题目已答完")
                }
                videoList[position].isAnswer = 2
                holder.secondAnswer.setTextColor(Color.parseColor("#ffffff"))
                if (holder.secondAnswer.text == videoList[position].answer) {
                    holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.secondCorrectIcon.visibility = View.VISIBLE
                    if (SpUtils.getInt("key_greathit_answer_num", 0) < 100) {
                        listener?.onCorrect(position)
                    }
                } else {
                    holder.secondCorrectIcon.visibility = View.GONE
                    holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                    if (SpUtils.getInt("key_greathit_answer_num", 0) < 100) {
                        listener?.onWrong(position)
                    }
                }
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(itemView)
    }

    fun addVideos(videos: List<VideoBean>) {
        // Appends and notifies only the new range, so 4 existing items plus 2 new ones gives
        // notifyItemRangeInserted(4, 2).
        val startIndex = videoList.size
        videoList.addAll(videos)
        notifyItemRangeInserted(startIndex, videos.size)
    }

    fun setListener(listener: AnswerListener) {
        this.listener = listener
    }

    fun getList(): List<VideoBean> {
        // Returns the backing list itself, so callers see later additions and isAnswer or isPlay
        // changes.
        return videoList
    }

    fun getVideo(position: Int): VideoBean {
        // Throws IndexOutOfBoundsException for positions outside 0 until itemCount.
        return videoList[position]
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstAnswer: TextView = itemView.findViewById(R.id.tv_answer_first)
        val secondAnswer: TextView = itemView.findViewById(R.id.tv_answer_second)
        val questionNum: TextView = itemView.findViewById(R.id.tv_question_num)
        val rightNum: TextView = itemView.findViewById(R.id.tv_right_num)
        val firstCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_first)
        val secondCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_second)
        val cdImage: ImageView = itemView.findViewById(R.id.iv_cd_img)
    }

    /**
     * Positions passed in are the adapter positions captured when the item was bound.
     */
    interface AnswerListener {
        fun onCorrect(position: Int)
        fun onWrong(position: Int)
    }
}
