/*
 * Binds one FontCode to a list row. It shows the name, draws it in the font resource named by
 * fontId (loaded with JalbeBexApp.get() as the Context), and reports taps to the adapter's
 * listener.
 */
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
    /**
     * Captured at construction, before any bind changes it, so it keeps the layout's own typeface
     * for later restoring.
     */
    private val defaultTypeface = fontName.typeface

    fun bindTo(fontCode: FontCode) {

        fontName.text = fontCode.fontName

        // Rows without a fontId get the layout's default typeface back, since holders are recycled.
        fontCode.fontId?.let {
            val font = ResourcesCompat.getFont(JalbeBexApp.get(), it)
            fontName.typeface = font
        }
        if (fontCode.fontId == null) fontName.typeface = defaultTypeface

        // Set again on every bind so a recycled holder reports the FontCode it now shows.
        fontName.setOnClickListener { listener.onFontClick(fontCode) }
    }
}
