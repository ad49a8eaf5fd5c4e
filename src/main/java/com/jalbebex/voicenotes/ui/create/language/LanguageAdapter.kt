/*
 * Shows a fixed list of LanguageCode entries in a RecyclerView. Each row is inflated from
 * item_language and wrapped in a LanguageTextViewHolder sharing one listener. onBindViewHolder
 * then fills it from the list entry at that position.
 */
package com.jalbebex.voicenotes.ui.create.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.vo.LanguageCode

class LanguageAdapter(
    private val languageCodes: List<LanguageCode>,
    private val listener: LanguageAdapterListener
) : RecyclerView.Adapter<LanguageTextViewHolder>() {
    /**
     * Implemented by the host to receive the LanguageCode of the tapped row.
     */
    interface LanguageAdapterListener {
        fun onLanguageClick(languageCode: LanguageCode)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LanguageTextViewHolder {
        return LanguageTextViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_language, viewGroup, false),
            listener
        )
    }

    /**
     * RecyclerView passes only positions below getItemCount, so indexing languageCodes directly
     * stays in range.
     */
    override fun onBindViewHolder(holder: LanguageTextViewHolder, position: Int) {
        holder.bindTo(languageCodes[position])
    }

    override fun getItemCount() = languageCodes.size
}
