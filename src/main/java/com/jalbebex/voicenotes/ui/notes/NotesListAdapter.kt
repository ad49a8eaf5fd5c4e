/*
 * Feeds paged notes into a RecyclerView. Paging diffs pages by note id and then by equality. Each
 * bound row opens its note's detail screen through its TransformationLayout. Long-click and speech
 * actions go to the listener, which is handed to each view holder when it is created.
 */
package com.jalbebex.voicenotes.ui.notes

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.ui.details.NoteDetailActivity

class NotesListAdapter(
    val context: Context,
    private val listener: NotesListAdapterListener
    ) : PagingDataAdapter<Note, NoteTextViewHolder>(
    diffCallback
) {

    /**
     * Time of the last accepted click. It is shared by every row, so a tap on any row is dropped
     * until the transformation duration has passed since that click.
     */
    private var previousTime: Long = 0

    init{
        // Starting from construction time means taps in the first duration after the adapter is
        // created are ignored too.
        previousTime = System.currentTimeMillis()
    }

    companion object{
        private val diffCallback = object : DiffUtil.ItemCallback<Note>(){

            override fun areItemsTheSame(oldItem: Note, newItem: Note): Boolean {
                // A matching id means the same row, so Paging can update or move it in place;
                // whether it needs rebinding is then decided by equals below.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Note, newItem: Note): Boolean {
                return oldItem == newItem
            }
        }
    }

    interface NotesListAdapterListener {
        fun onTextToSpeechClick(note: Note, holder: NoteTextViewHolder)
        fun onStopTTS(note: Note, holder: NoteTextViewHolder)
        fun onLongClick(note: Note, holder: NoteTextViewHolder)
    }

    override fun onBindViewHolder(holder: NoteTextViewHolder, position: Int) {
        // The note is read once at bind time and captured by the click listener. With placeholders
        // it may be null.
        val note = getItem(position)
        val itemView  = holder.itemView
        itemView.setOnClickListener {
            // Example with a duration of 300 and previousTime 1000: a tap at 1200 gives 200 < 300,
            // so nothing opens. A tap at 1300 opens the detail screen and moves previousTime to
            // 1300.
            val nowTime = System.currentTimeMillis()
            val transformationLayout = itemView.findViewById<TransformationLayout>(R.id.transformationLayout)
            // Ignore clicks while the previous transformation is still running, and on a
            // placeholder row whose note has not loaded yet.
            if(note != null && nowTime - previousTime >= transformationLayout.duration){
                NoteDetailActivity.startActivity(itemView.findViewById(R.id.transformationLayout), note)
                previousTime = nowTime
            }
        }
        holder.bindTo(context, getItem(position)) // Here we bind each note to its view item.
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteTextViewHolder {
        return NoteTextViewHolder(parent, listener) // Here we create new instance of NoteTextViewHolder.
    }


}
