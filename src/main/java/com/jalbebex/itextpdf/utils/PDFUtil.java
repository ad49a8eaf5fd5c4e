package com.jalbebex.itextpdf.utils;

import java.io.File;

/**
 * Callbacks of the PDF creator: the saved file, or the exception that stopped the export.
 */
public final class PDFUtil {

    /**
     * Holds only the listener type; it is never instantiated.
     */
    private PDFUtil() {
    }

    /**
     * Success receives the written file; failure receives the exception that stopped the export.
     */
    public interface PDFUtilListener {
        void pdfGenerationSuccess(File savedPDFFile);

        void pdfGenerationFailure(Exception exception);
    }
}
