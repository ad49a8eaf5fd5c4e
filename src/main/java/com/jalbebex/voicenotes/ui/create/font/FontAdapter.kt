/*
 * Shows a fixed list of FontCode entries in a RecyclerView. Each row is inflated from item_font
 * and handed to a FontTextViewHolder along with the shared listener. Rows are read by position
 * from a list that is never changed here.
 */
package com.jalbebex.voicenotes.ui.create.font

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.vo.FontCode

class FontAdapter(
    private val fontsList: List<FontCode>,
    private val listener: FontAdapterListener
) : RecyclerView.Adapter<FontTextViewHolder>() {
    /**
     * Implemented by the host to receive the FontCode of the tapped row.
     */
    interface FontAdapterListener {
        fun onFontClick(fontCode: FontCode)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FontTextViewHolder {
        return FontTextViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_font, viewGroup, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: FontTextViewHolder, position: Int) {
        holder.bindTo(fontsList[position])
    }

    override fun getItemCount() = fontsList.size
}
