/*
 * Lets the Android print framework print a PDF that already exists on disk. The constructor stores
 * the context, the display name and the path. onLayout reports the name as a document with no page
 * count, and onWrite then copies the file's bytes unchanged into the descriptor the framework
 * supplies. Both callbacks report their result through the framework's callback objects rather
 * than by return value.
 */
package com.jalbebex.voicenotes.generate_pdf;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFPrintDocumentAdapter extends PrintDocumentAdapter {
    private Context context;
    private String fileName, filePath;

    public PDFPrintDocumentAdapter(Context context, String fileName, String filePath) {
        this.context = context;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // A layout that is already cancelled is reported at once, without building any document
        // info.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The page count is left unset, so the print framework works it out from the streamed
        // file.
        PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder(fileName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // Passing true says the layout changed, so the framework goes on to request the content
        // through onWrite.
        callback.onLayoutFinished(documentInfo, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(filePath);
            out = new FileOutputStream(destination.getFileDescriptor());
            // Copies in 1024-byte chunks, so a file of any size is streamed without loading it
            // whole into memory.
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Reports ALL_PAGES whatever pageRanges asked for, because the whole file was copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException fnfe) {
            callback.onWriteFailed(fnfe.getMessage());
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Runs on success and on failure; close errors are only printed, since the callback
            // has already been told the result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
