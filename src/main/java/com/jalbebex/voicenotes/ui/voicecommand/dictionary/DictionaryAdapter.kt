/*
 * Shows a fixed list of VoiceDictionary entries in a RecyclerView. Each row is inflated from
 * item_dictionary and wrapped in a DictionaryViewHolder that gets the same listener, so edit and
 * delete taps on any row reach one DictionaryAdapterListener along with that row's entry.
 */
package com.jalbebex.voicenotes.ui.voicecommand.dictionary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.VoiceDictionary

class DictionaryAdapter(
    private val dictionaryList: List<VoiceDictionary>,
    private val listener: DictionaryAdapterListener
) :
    RecyclerView.Adapter<DictionaryViewHolder>() {


    /**
     * Implemented by the host screen; each callback receives the exact entry bound to the tapped
     * row, not a position.
     */
    interface DictionaryAdapterListener {
        fun onEditDictionary(voiceDictionary: VoiceDictionary)
        fun onDeleteDictionary(voiceDictionary: VoiceDictionary)
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DictionaryViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_dictionary, viewGroup, false)
        return DictionaryViewHolder(
            v,
            listener
        )
    }

    override fun onBindViewHolder(viewHolder: DictionaryViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        viewHolder.bindTo(dictionaryList[position])
    }

    override fun getItemCount() = dictionaryList.size


}
