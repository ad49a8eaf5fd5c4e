package com.jalbebex.itextpdf.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The header drawn at the top of a page: a vertical container of views.
 */
public class PDFHeaderView extends PDFView {

    /**
     * Children stack vertically, in the order they are added.
     */
    public PDFHeaderView(Context context) {
        super(new LinearLayout(context));
        ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Adds the child's Android view. A view has only one parent, so the same PDFView cannot go in
     * two containers.
     */
    public void addView(PDFView child) {
        ((LinearLayout) view).addView(child.getView());
    }
}
