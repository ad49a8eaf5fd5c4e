package com.jalbebex.itextpdf.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbebex.itextpdf.views.PDFView;

/**
 * A block of text in one of the document's text sizes.
 */
public class PDFTextView extends PDFView {

    /** Text sizes in points, the unit of a PDF page. */
    public enum PDF_TEXT_SIZE {
        /**
         * 11 points.
         */
        H11(11);

        private final float size;

        PDF_TEXT_SIZE(float size) {
            this.size = size;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE textSize) {
        super(new TextView(context));
        // Pixel units on purpose: one canvas pixel is one point on the page and on the preview
        // bitmap, so 11 px prints as 11 pt.
        getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.size);
        getView().setTextColor(Color.BLACK);
    }

    /**
     * Narrowed return type, so callers get TextView methods without casting.
     */
    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public void setText(CharSequence text) {
        getView().setText(text);
    }

    /**
     * Takes effect when this view is added to a LinearLayout such as a row or a header.
     */
    public void setLayout(LinearLayout.LayoutParams params) {
        view.setLayoutParams(params);
    }
}
