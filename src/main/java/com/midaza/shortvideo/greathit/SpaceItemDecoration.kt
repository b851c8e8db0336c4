/*
 * Adds vertical gaps between RecyclerView items. Every item gets spacePx below it, and the item at
 * layout position 0 also gets it above, so the list starts with a gap.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    // 根据density控制
    var spacePx = dpToPx(20f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacePx
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacePx
        }
    }

    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 20dp at density 2.75
        // gives 55.5, which becomes 55.
        return (dp * density + 0.5f).toInt()
    }
}
