/*
 * Wraps a horizontal LinearLayout so that the PDF views added to it sit side by side in one row,
 * in the order they were added.
 */
package com.jalbebex.itextpdf.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalbebex.itextpdf.views.PDFView;

/**
 * A row of views: a horizontal LinearLayout.
 */
public class PDFHorizontalView extends PDFView {

    public PDFHorizontalView(Context context) {
        super(new LinearLayout(context));
        ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addView(PDFView child) {
        ((LinearLayout) view).addView(child.getView());
    }
}
