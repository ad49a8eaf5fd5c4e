/*
 * Runs a PDFCreatorActivity subclass through Robolectric and checks the file it exports.
 * NoteExportActivity calls createPDF from onCreate with a one-line header and a body of paragraphs
 * and separators; success stores the file in saved and failure rethrows, so a failed export fails
 * the test. The test expects saved to be set once setup() returns, then reads the file as ASCII
 * and counts its page objects.
 */
package com.jalbebex.itextpdf

import android.app.Application
import com.jalbebex.itextpdf.activity.PDFCreatorActivity
import com.jalbebex.itextpdf.utils.PDFUtil
import com.jalbebex.itextpdf.views.PDFBody
import com.jalbebex.itextpdf.views.PDFHeaderView
import com.jalbebex.itextpdf.views.basic.PDFHorizontalView
import com.jalbebex.itextpdf.views.basic.PDFLineSeparatorView
import com.jalbebex.itextpdf.views.basic.PDFTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A note long enough for two pages is exported as a two-page PDF in the app's files. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, shadows = [ShadowPdfDocument::class])
class PDFCreatorActivityTest {

    class NoteExportActivity : PDFCreatorActivity() {
        var saved: File? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            createPDF("note", object : PDFUtil.PDFUtilListener {
                override fun pdfGenerationSuccess(savedPDFFile: File) { saved = savedPDFFile }
                override fun pdfGenerationFailure(exception: Exception) = throw exception
            })
        }

        override fun getHeaderView(pageIndex: Int) = PDFHeaderView(this).apply {
            addView(PDFHorizontalView(this@NoteExportActivity).apply {
                addView(PDFTextView(this@NoteExportActivity, PDFTextView.PDF_TEXT_SIZE.H11).apply { setText("Title") })
            })
        }

        override fun getBodyViews() = PDFBody().apply {
            // Eight paragraphs, each 28 repeats of a 32-character phrase, give 896 characters each
            // and 7,168 in all, plus eight separators; the test expects this to fill exactly two
            // pages.
            repeat(8) {
                addView(PDFTextView(this@NoteExportActivity, PDFTextView.PDF_TEXT_SIZE.H11)
                    .apply { setText("A spoken paragraph of the note, ".repeat(28)) })
                addView(PDFLineSeparatorView(this@NoteExportActivity))
            }
        }

        override fun onShareFile(savedPDFFile: File) {}
        override fun onPrintFile(savedPDFFile: File) {}
        override fun onBackButtonPress() {}
    }

    @Test
    fun longNoteIsWrittenOnTwoPages() {
        val activity = Robolectric.buildActivity(NoteExportActivity::class.java).setup().get()
        val pdf = activity.saved!!
        assertEquals(File(activity.filesDir, "note.pdf"), pdf)
        val text = pdf.readText(Charsets.US_ASCII)
        assertTrue(text.startsWith("%PDF"))
        // The \b keeps the page-tree node "/Type /Pages" out of the count, because the s after
        // Page leaves no word boundary.
        assertEquals(2, Regex("/Type /Page\\b").findAll(text).count())
    }
}
