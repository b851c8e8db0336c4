/*
 * Shows a numbered list of practice songs, each with a button whose label and background reflect a
 * completion flag. The flag is read from SpUtils under "key_is_learn_song" plus the item id. Items
 * are appended through addVideos, which notifies only the new range. Tapping the button opens
 * PractiseAct with the whole list and the tapped position, then reports the click to the analytics
 * helper.
 */
package com.midaza.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.activity.PractiseAct
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.SpUtils

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {
    private var videoList: ArrayList<VideoBean> = ArrayList()

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(itemView)
    }

    fun addVideos(videos: List<VideoBean>) {
        // The size before appending is the first new index. For example, 5 items plus 3 new ones
        // gives notifyItemRangeInserted(5, 3), and an empty input notifies a zero-length range.
        val startIndex = videoList.size
        videoList.addAll(videos)
        notifyItemRangeInserted(startIndex, videos.size)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Completion is read again on every bind, so a flag saved elsewhere shows once the row is
        // rebound; a missing key counts as not done ("去完成").
        val finish = SpUtils.getBoolean("key_is_learn_song" + videoList[position].id, false)
        if (finish) {
            holder.goNextButton.text = "已完成"
            holder.goNextButton.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNextButton.text = "去完成"
            holder.goNextButton.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        holder.goNextButton.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            intent.putExtra("bean", videoList)
            // PractiseAct receives the full list under "bean" and the index under "position", not
            // just the single tapped item.
            intent.putExtra("position", position)
            holder.itemView.context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.titleView.text = videoList[position].title
        // The shown number is one-based: position 0 displays 1.
        holder.numView.text = (position + 1).toString()
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goNextButton: TextView = itemView.findViewById(R.id.tv_go_next)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val numView: TextView = itemView.findViewById(R.id.tv_num)
    }
}
