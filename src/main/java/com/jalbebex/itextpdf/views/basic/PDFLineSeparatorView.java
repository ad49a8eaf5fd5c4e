package com.jalbebex.itextpdf.views.basic;

import android.content.Context;
import android.view.View;

import com.jalbebex.itextpdf.views.PDFView;

/**
 * A thin line across the page, in its background color.
 */
public class PDFLineSeparatorView extends PDFView {

    // In points, the unit of a PDF page.
    private static final int HEIGHT = 4;

    public PDFLineSeparatorView(Context context) {
        super(new View(context));
        // With an unspecified height, a plain View measures to this minimum, so the line is 4
        // points high.
        view.setMinimumHeight(HEIGHT);
    }

    /**
     * The line shows only through this background. Without it, the view takes 4 points of space
     * but draws nothing visible.
     */
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }
}
