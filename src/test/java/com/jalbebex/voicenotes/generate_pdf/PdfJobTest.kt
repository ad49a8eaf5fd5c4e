/*
 * Runs the export-to-PDF job from the notes list end to end. It long-presses a stored long note,
 * taps export in the bottom sheet, follows to the PDF screen, and then shares and prints the file
 * written there. ShadowPdfDocument supplies pages and PDF output under Robolectric.
 * RecordingPrintManager captures the print call in a static list, which reset clears before each
 * test. The shared stream and the printed output are both compared byte for byte with the saved
 * file.
 */
package com.jalbebex.voicenotes.generate_pdf

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import androidx.core.content.FileProvider
import com.jalbebex.itextpdf.ShadowPdfDocument
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.store
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/** Records what the app hands to the print framework, which has no service here. */
@Implements(PrintManager::class)
class RecordingPrintManager {
    /**
     * Records the job name and adapter and returns null, so the caller gets no PrintJob back.
     */
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        jobs += printJobName to documentAdapter
        return null
    }

    companion object {
        /**
         * The list lives in the companion object and is shared across tests, which is why reset
         * clears it.
         */
        val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class, RecordingPrintManager::class])
class PdfJobTest {
    @Before
    fun reset() {
        resetSingletons()
        RecordingPrintManager.jobs.clear()
    }

    /**
     * Collects the views in the window that match the string resource's text. single fails if none
     * or more than one match.
     */
    private fun button(activity: Activity, text: Int): View = ArrayList<View>().also {
        activity.window.decorView.findViewsWithText(it, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
    }.single()

    @Test
    fun longNoteFromTheListIsExportedSharedAndPrinted() {
        // 600 repeats of a 39-character sentence make 23,400 characters. That is long enough for
        // the export to span several pages, which the page count check below relies on.
        store(note("minutes", "We talked about the plan for the year. ".repeat(600)))
        // The manifest's FileProvider, created as Android does at process start.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.jalbebex.voicenotes"; grantUriPermissions = true })

        val list = startApp() as NotesListActivity
        val recycler = list.binding.recyclerNotes
        waitFor { rows(recycler).size == 1 }
        // A long click on the row's text layout opens the BottomNoteSetting sheet, which is then
        // looked up by its tag.
        recycler.getChildAt(0).findViewById<View>(R.id.layout_text_note).performLongClick()
        waitFor { list.supportFragmentManager.findFragmentByTag("bottomNoteSetting") != null }
        val sheet = list.supportFragmentManager.findFragmentByTag("bottomNoteSetting") as BottomNoteSetting
        sheet.requireView().findViewById<View>(R.id.print_export_pdf_button).performClick()
        // Export starts the PDF screen through an intent. peek leaves that intent in the queue so
        // follow can take it.
        waitFor { shadowOf(list).peekNextStartedActivity() != null }

        val pdfScreen = follow(list) as PdfGeneratorActivity
        // Starting from reset settings, this single export raises the export counter to 1.
        assertEquals(1, SettingManager.getExportPdfTime())
        val pdf = pdfScreen.filesDir.listFiles()!!.single { it.name.startsWith("JalbeBex_") && it.name.endsWith(".pdf") }
        // Counts page objects in the file, since ShadowPdfDocument writes one /Type /Page per
        // finished page. The \b keeps /Type /Pages from matching.
        assertTrue(Regex("/Type /Page\\b").findAll(pdf.readText(Charsets.US_ASCII)).count() > 1)

        button(pdfScreen, R.string.share).performClick()
        val chooser = shadowOf(pdfScreen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.jalbebex.voicenotes", uri.authority)
        // Reading the uri through the content resolver goes via the FileProvider created above.
        // The bytes must equal the file on disk.
        assertArrayEquals(pdf.readBytes(), pdfScreen.contentResolver.openInputStream(uri)!!.readBytes())

        button(pdfScreen, R.string.print).performClick()
        val (jobName, adapter) = RecordingPrintManager.jobs.single()
        assertEquals(pdfScreen.getString(R.string.app_name) + " Document", jobName)
        val printed = File(pdfScreen.cacheDir, "printed.pdf")
        val out = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY)
        // Drives the recorded adapter directly, writing into a file descriptor for the cache file.
        // The empty callback ignores the result.
        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), out, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        // The printed output must be the same bytes as the exported file.
        assertArrayEquals(pdf.readBytes(), printed.readBytes())
    }
}
