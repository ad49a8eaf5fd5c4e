/*
 * Looks up the four views of one dictionary row once per holder. On each bind it fills the two
 * text views and points both buttons at the listener with that row's entry.
 */
package com.jalbebex.voicenotes.ui.voicecommand.dictionary

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.VoiceDictionary

open class DictionaryViewHolder(
    val v: View,
    private val listener: DictionaryAdapter.DictionaryAdapterListener
) : RecyclerView.ViewHolder(v) {

    private val editButton: ImageButton = v.findViewById(R.id.edit_voice_command)
    private val deleteButton: ImageButton = v.findViewById(R.id.delete_voice_command)
    private val voiceCommand: TextView = v.findViewById(R.id.voice_command)
    private val customWord: TextView = v.findViewById(R.id.custom_words)


    fun bindTo(voiceDictionary: VoiceDictionary) {
        voiceCommand.text = voiceDictionary.voice
        customWord.text = voiceDictionary.sentence

        // Listeners are set again on every bind because holders are recycled; this replaces the
        // previous row's handler, so a tap never acts on a stale entry.
        editButton.setOnClickListener {
            listener.onEditDictionary(voiceDictionary)
        }
        deleteButton.setOnClickListener {
            listener.onDeleteDictionary(voiceDictionary)
        }
    }

}
