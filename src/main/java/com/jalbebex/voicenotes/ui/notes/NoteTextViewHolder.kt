/*
 * Inflates the text-note item and draws one Note as a card: the title is hidden when blank, the
 * font and size come from the note's font index, and the background comes from a color resource
 * named by the note. Speech, stop and long-press actions report to the adapter listener; speech
 * and stop swap visibility, and a long press outlines the card. Because RecyclerView reuses
 * holders, bindTo first clears the stop icon and outline, and the two reset methods return a bound
 * holder to its idle look.
 */
package com.jalbebex.voicenotes.ui.notes

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.utilities.getFontList

class NoteTextViewHolder(parent: ViewGroup, val listener: NotesListAdapter.NotesListAdapterListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_note, parent, false)) {
    private val noteTitle = itemView.findViewById<TextView>(R.id.note_title)
    private val noteContent = itemView.findViewById<TextView>(R.id.note_content)
    /**
     * Read once from the layout in pixels, so the default-font branch can undo the 14 or 16sp a
     * recycled holder may carry.
     */
    private val defaultTitleSize = noteTitle.textSize
    private val defaultContentSize = noteContent.textSize
    private val speechIcon = itemView.findViewById<ImageButton>(R.id.speech)
    private val stopIcon = itemView.findViewById<ImageButton>(R.id.stop)
    var note: Note? = null
    private val cardBackground: MaterialCardView = itemView.findViewById(R.id.cardView)
    private val rootLayout: TransformationLayout = itemView.findViewById(R.id.layout_text_note)

    fun bindTo(context: Context, note: Note?) {
        // Cleared before the null check so a reused holder drops the previous note's stop icon and
        // outline.
        stopIcon.hide()
        cardBackground.strokeWidth = 0
        if (note == null) return
        if (note.note_title.isNullOrEmpty()) {
            noteTitle.hide()
        } else {
            noteTitle.show()
            noteTitle.text = note.note_title
        }
        noteContent.text = note.note_content
        // note_font must index into getFontList(); a null fontId marks the default font.
        if (getFontList()[note.note_font].fontId != null) {
            val typeface = ResourcesCompat.getFont(context, getFontList()[note.note_font].fontId!!)
            noteContent.typeface = typeface
            noteTitle.setTypeface(typeface, Typeface.BOLD)
            // Fonts 2 and 3 get 16sp and other custom fonts 14sp; the default font gets the
            // layout's sizes back.
            if (note.note_font == 2 || note.note_font == 3) {
                noteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                noteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                noteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                noteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        } else {
            noteContent.typeface = Typeface.DEFAULT
            noteTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            noteContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultContentSize)
            noteTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize)
        }
        // getIdentifier gives 0 when note_color names no color resource here, and getColor then
        // throws.
        val resID = context.resources.getIdentifier(note.note_color, "color", context.packageName)
        cardBackground.setCardBackgroundColor(ContextCompat.getColor(context, resID))
        // Throws if the setting is null; with TTS off the speech button stays hidden.
        val isTTSEnable = SettingManager.isEnableTTS()!!
        if (isTTSEnable)
            speechIcon.show()
        else speechIcon.hide()
        // Re-set on each bind so the handlers act on the current note.
        speechIcon.setOnClickListener {
            listener.onTextToSpeechClick(note, this)
            stopIcon.show()
            speechIcon.hide()
        }
        stopIcon.setOnClickListener {
            listener.onStopTTS(note, this)
            stopIcon.hide()
            speechIcon.show()
        }

        rootLayout.setOnLongClickListener {
            listener.onLongClick(note, this)
            cardBackground.strokeWidth = 4
            // Returning false leaves the long press unconsumed by this listener.
            return@setOnLongClickListener false
        }
    }

    /**
     * Restores the idle speech state using the same TTS setting check as bindTo.
     */
    fun resetSpeechStopIcon(){
        stopIcon.hide()
        val isTTSEnable = SettingManager.isEnableTTS()!!
        if (isTTSEnable)
            speechIcon.show()
        else speechIcon.hide()
    }

    fun resetStrokeWidth() {
        cardBackground.strokeWidth = 0
    }
}
