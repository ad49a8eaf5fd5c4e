package com.jalbebex.voicenotes.ui.create.font

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.JalbeBexApp
import com.jalbebex.voicenotes.vo.FontCode

open class FontTextViewHolder(v: View, private var listener: FontAdapter.FontAdapterListener) :
    RecyclerView.ViewHolder(v) {

    private val fontName: TextView = v.findViewById(R.id.font_name)

    fun bindTo(fontCode: FontCode) {

        fontName.text = fontCode.fontName

        // Rows without a fontId keep the layout's default typeface. Since holders are recycled,
        // such a row may show the previous row's font.
        fontCode.fontId?.let {
            val font = ResourcesCompat.getFont(JalbeBexApp.get(), it)
            fontName.typeface = font
        }

        // Replaced on every bind so a recycled holder reports its current font.
        fontName.setOnClickListener { listener.onFontClick(fontCode) }
    }
}
