/*
 * RecyclerView adapter over a fixed list of background codes. It inflates one swatch view per row
 * and gives every holder the same click listener. When binding, it passes its stored context so
 * each holder can look up that row's drawable.
 */
package com.jalbebex.voicenotes.ui.background

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.vo.BackgroundCode

class BackgroundAdapter(private val backgroundList: List<BackgroundCode>,
                        private val listener: BackgroundAdapterListener,
                        private val context: Context) : RecyclerView.Adapter<BackgroundViewHolder>() {
    /**
     * The host implements this to react when a background swatch is tapped.
     */
    interface BackgroundAdapterListener {
        fun onBackgroundClick(backgroundCode: BackgroundCode)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BackgroundViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_background_color, viewGroup, false)
        return BackgroundViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: BackgroundViewHolder, position: Int) {
        viewHolder.bindTo(backgroundList[position],context)
    }

    override fun getItemCount(): Int {
        return backgroundList.size
    }

}
