/*
 * Draws ruled lines beneath the text of an editable field using a Paint supplied by the caller.
 * onDraw paints the lines first and then lets the base class draw the text over them.
 */
package com.jalbebex.voicenotes.view.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LinedEditText extends AppCompatEditText {
    private Rect mRect;
    private Paint mPaint;

    // we need this constructor for LayoutInflater
    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRect = new Rect();
    }

    /**
     * onDraw uses whatever Paint was last passed here; none is created by the constructor.
     */
    public void setBackgroundAndLineColor(Paint paint) {
        mPaint = paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int height = getHeight();
        int line_height = getLineHeight();

        // Lines fill the view's height, or follow the text if it is longer: height 500 with line
        // height 50 gives 10, but 14 text lines give 14.
        int count = height / line_height;

        if (getLineCount() > count)
            count = getLineCount();

        Rect r = mRect;
        Paint paint = mPaint;
        int baseline = getLineBounds(0, r);

        for (int i = 0; i < count; i++) {

            // Each rule sits 2 pixels below a baseline that starts at the first line and steps
            // down one line height.
            canvas.drawLine(r.left, baseline + 2, r.right, baseline + 2, paint);
            baseline += line_height;

        }

        super.onDraw(canvas);
    }
}
