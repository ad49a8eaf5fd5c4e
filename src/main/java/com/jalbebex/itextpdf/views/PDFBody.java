package com.jalbebex.itextpdf.views;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of the document: views laid out one below the other, running on over as many pages as
 * they need.
 */
public class PDFBody {

    /**
     * Insertion order is drawing order, top to bottom.
     */
    private final List<PDFView> childViews = new ArrayList<>();

    public void addView(PDFView view) {
        childViews.add(view);
    }

    /**
     * Returns the list itself, not a copy. Views added later are still drawn.
     */
    public List<PDFView> getChildViews() {
        return childViews;
    }
}
