/*
 * Binds one LanguageCode to a row: the country name goes into the TextView and the flag is loaded
 * by Coil from flagId into the ImageView.
 */
package com.jalbebex.voicenotes.ui.create.language

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import coil.load
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.vo.LanguageCode

open class LanguageTextViewHolder(
    v: View,
    _listener: LanguageAdapter.LanguageAdapterListener
) :
    RecyclerView.ViewHolder(v) {

    private val countryName: TextView = v.findViewById(R.id.language_code)
    private val countryFlag: ImageView = v.findViewById(R.id.flag)
    private var listener: LanguageAdapter.LanguageAdapterListener = _listener

    fun bindTo(languageCode: LanguageCode) {
        countryName.text = languageCode.countryName
        // Name and flag both report the same LanguageCode, so a tap on either selects it. Both
        // listeners are replaced on every bind, so recycled rows report their current item.
        countryName.setOnClickListener { listener.onLanguageClick(languageCode) }
        countryFlag.load(languageCode.flagId)
        countryFlag.setOnClickListener { listener.onLanguageClick(languageCode) }
    }
}
