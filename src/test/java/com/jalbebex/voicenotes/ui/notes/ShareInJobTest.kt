/*
 * Checks that text shared into the app from another app becomes a new note. The share intent is
 * first resolved through the manifest to the notes list. It is then started on that screen after
 * the Firebase provider is set up, as in a real process start. The list then opens the add-note
 * screen holding the text and shows the stored note in its rows.
 */
package com.jalbebex.voicenotes.ui.notes

import android.content.Intent
import com.google.firebase.provider.FirebaseInitProvider
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.text
import com.jalbebex.voicenotes.ui.create.AddNoteActivity
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareInJobTest {
    @Before
    fun reset() = resetSingletons()

    @Test
    fun sharedTextBecomesANoteOpenedForEditing() {
        val app = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_TEXT, "call the plumber")
        // resolveActivity reads the manifest's intent filters, so this shows the list is the share
        // target.
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
        assertEquals(NotesListActivity::class.java.name, target)

        // Android creates the manifest's providers at process start, then delivers the share.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.jalbebex.voicenotes.firebaseinitprovider")
        // setClassName makes the same intent explicit, so buildActivity delivers it to the
        // resolved screen.
        val list = Robolectric.buildActivity(NotesListActivity::class.java, share.setClassName(app, target)).setup().get()
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        val add = follow(list) as AddNoteActivity
        waitFor { add.window.decorView.text(R.id.result_note) == "call the plumber" }
        // The shared text ends up as the content of the only row in the list.
        waitFor { rows(list.binding.recyclerNotes).map { it.text(R.id.note_content) } == listOf("call the plumber") }
    }
}
