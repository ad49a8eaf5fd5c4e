/*
 * Exercises the options sheet that a long press on a note row opens: copying, sharing, PDF export
 * with its free-user limit, and deletion. openedList stores a single note and waits until its row
 * shows. choose waits for any previous sheet to close, long-presses the first row and taps one
 * option, so calls can follow one another within a test. The last test sends the export broadcast
 * straight to a list screen and a search screen that have been stopped and resumed, then counts
 * the screens started.
 */
package com.jalbebex.voicenotes.ui.notes

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.generate_pdf.PdfGeneratorActivity
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.startProviders
import com.jalbebex.voicenotes.store
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.ui.search.SearchNoteActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NoteOptionsJobsTest {
    @Before
    fun reset() = resetSingletons()

    private fun openedList(): NotesListActivity {
        store(note("shopping", "milk and eggs"))
        val list = startApp() as NotesListActivity
        waitFor { rows(list.binding.recyclerNotes).size == 1 }
        return list
    }

    /** Long-presses the first row and taps [option] in the note options sheet. */
    private fun choose(list: NotesListActivity, option: Int) {
        val fragments = list.supportFragmentManager
        // A sheet still closing from the last choice would make single() below see two sheets.
        waitFor { fragments.fragments.none { it is BottomNoteSetting } }
        rows(list.binding.recyclerNotes)[0].performLongClick()
        // The sheet must be attached and have its view before an option inside it can be clicked.
        waitFor { fragments.fragments.any { it is BottomNoteSetting && it.view != null } }
        fragments.fragments.filterIsInstance<BottomNoteSetting>().single().requireView().findViewById<View>(option).performClick()
    }

    @Test
    fun copyShareAndExportTheNote() {
        val list = openedList()

        choose(list, R.id.copy_text)
        val clipboard = list.getSystemService(ClipboardManager::class.java)
        // The copied text is the title and the content joined by one newline.
        assertEquals("shopping\nmilk and eggs", clipboard.primaryClip!!.getItemAt(0).text.toString())

        choose(list, R.id.send_text)
        // nextStartedActivity takes the chooser off the started queue. The note text travels in
        // the intent wrapped inside it.
        val send = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "shopping\nmilk and eggs"),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT)))

        choose(list, R.id.print_export_pdf_title)
        // The export goes through a broadcast limited to this package before the PDF screen
        // starts, so the test waits for the start and then checks both.
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        val broadcast = shadowOf(list.application).broadcastIntents.last { it.action == "com.jalbebex.voicenotes.printexportpdf" }
        assertEquals(list.packageName, broadcast.`package`)
        val pdf = shadowOf(list).nextStartedActivity
        assertEquals(PdfGeneratorActivity::class.java.name, pdf.component!!.className)
        assertEquals("milk and eggs", pdf.getParcelableExtra<Note>("EXTRA_NOTE")!!.note_content)

        SettingManager.setExportPdfTime(6) // a free user who has used up the exports
        // With the count at that limit, the same option shows a toast and opens the upgrade screen
        // instead of the PDF screen.
        choose(list, R.id.print_export_pdf_title)
        waitFor { shadowOf(list).peekNextStartedActivity() != null }
        assertEquals(list.getString(R.string.reach_export_pdf), ShadowToast.getTextOfLatestToast())
        assertEquals(UpgradePremiumActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun deleteAsksThenTheNoteIsGoneAndTheEmptyStateShows() {
        val list = openedList()

        choose(list, R.id.delete_text)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { list.supportFragmentManager.fragments.none { it is BottomNoteSetting } }
        assertEquals(1, list.adapter.itemCount)

        choose(list, R.id.delete_text)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter.itemCount == 0 && list.binding.emptyNoteTitle.visibility == View.VISIBLE }
        assertEquals(listOf(list.getString(R.string.empty_note_title), list.getString(R.string.empty_note_detail)),
            listOf(list.binding.emptyNoteTitle.text.toString(), list.binding.emptyNoteDetail.text.toString()))
        assertEquals(View.VISIBLE, list.binding.emptyNoteDetail.visibility)
    }

    @Test
    fun anExportAfterTheListOrSearchComesBackOpensOnePdfScreen() {
        startProviders()
        for (type in listOf(NotesListActivity::class.java, SearchNoteActivity::class.java)) {
            // Each screen runs through pause, stop, restart and resume before the broadcast is
            // sent, so the check covers a screen that has come back to the front.
            val controller = Robolectric.buildActivity(type).setup().pause().stop().restart().resume()
            val screen = controller.get()
            screen.sendBroadcast(Intent("com.jalbebex.voicenotes.printexportpdf").setPackage(screen.packageName)
                .putExtra("EXTRA_NOTE", note("shopping", "milk and eggs")))
            shadowOf(Looper.getMainLooper()).idle()
            // The sequence takes started intents until the queue is empty, so exactly one PDF
            // screen must have been started for the one broadcast. The screen type is the failure
            // message.
            val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.component!!.className }
            assertEquals(type.name, listOf(PdfGeneratorActivity::class.java.name), started.toList())
            controller.pause().stop().destroy()
        }
    }
}
