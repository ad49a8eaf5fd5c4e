/*
 * Draws ruled lines beneath the text of a read-only text view using a Paint supplied by the
 * caller. onDraw paints the lines first and then lets the base class draw the text over them.
 */
package com.jalbebex.voicenotes.view.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LinedTextView extends AppCompatTextView {
    private Rect mRect;
    private Paint mPaint;

    // we need this constructor for LayoutInflater
    public LinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRect = new Rect();
    }

    /**
     * No Paint is created by the constructor, so onDraw uses whatever was last passed here.
     */
    public void setBackgroundAndLineColor(Paint paint) {
        mPaint = paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int height = getHeight();
        int line_height = getLineHeight();

        // Lines fill the view's height or match the text's line count, whichever is larger: height
        // 300 with line height 60 gives 5 rules.
        int count = height / line_height;

        if (getLineCount() > count)
            count = getLineCount();

        Rect r = mRect;
        Paint paint = mPaint;
        int baseline = getLineBounds(0, r);
        for (int i = 0; i < count; i++) {
            // Rules sit 6.4 pixels below each baseline, lower than in the editable variant,
            // stepping by one line height.
            canvas.drawLine(r.left, baseline + 6.4f, r.right, baseline + 6.4f, paint);
            baseline += line_height;
        }

        super.onDraw(canvas);
    }
}
