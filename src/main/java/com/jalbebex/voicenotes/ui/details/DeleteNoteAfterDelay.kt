/*
 * Waits 200 ms, shows a short note-deleted toast, then closes the activity; must run in a
 * coroutine.
 */
package com.jalbebex.voicenotes.ui.details

import android.widget.Toast
import com.jalbebex.voicenotes.R
import kotlinx.coroutines.delay

suspend fun NoteDetailActivity.deleteNoteAfterDelay(){
    delay(200)
    Toast.makeText(
        this@deleteNoteAfterDelay,
        getString(R.string.note_deleted),
        Toast.LENGTH_SHORT
    ).show()
    finish()
}
