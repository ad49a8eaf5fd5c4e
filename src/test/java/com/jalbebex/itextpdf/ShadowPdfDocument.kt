package com.jalbebex.itextpdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.OutputStream

/**
 * Test-side stand-in for the host's android.graphics.pdf.PdfDocument, which has no native side
 * under Robolectric (startPage throws "document is closed!"). Each page hands out a Canvas on a
 * Bitmap of the page size; writeTo writes a minimal valid PDF (catalog, pages, one blank page
 * object of the page's size per finished page, xref, trailer), not what was drawn.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {

    /**
     * Holds only pages passed to finishPage. A page that was started but never finished is not
     * written out.
     */
    private val pages = mutableListOf<PdfDocument.PageInfo>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, info)
        )
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        pages += page.info
        ReflectionHelpers.callInstanceMethod<Unit>(page, "finish")
    }

    @Implementation
    fun getPages(): List<PdfDocument.PageInfo> = pages.toList()

    @Implementation
    fun writeTo(out: OutputStream) {
        // The catalog is object 1 and the page tree is object 2, so page i is object i + 3. For
        // two pages this gives "3 0 R 4 0 R".
        val kids = pages.indices.joinToString(" ") { "${it + 3} 0 R" }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [$kids] /Count ${pages.size} >>"
        ) + pages.map { "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${it.pageWidth} ${it.pageHeight}] /Resources << >> >>" }
        val pdf = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length just before its "n 0 obj" line. The text is ASCII
        // only, so this length equals the byte offset.
        val offsets = objects.mapIndexed { i, body ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = pdf.length
        // Entry 0 is the free-list head, which is why the count is objects.size + 1.
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        out.write(pdf.toString().toByteArray(Charsets.US_ASCII))
    }
}
