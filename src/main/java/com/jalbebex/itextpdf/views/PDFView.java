package com.jalbebex.itextpdf.views;

import android.view.View;

/**
 * A part of a PDF page: holds the real Android view that the creator measures and draws.
 */
public abstract class PDFView {

    /**
     * The same instance is measured, laid out and drawn on both the page and the preview canvas.
     */
    protected final View view;

    protected PDFView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
