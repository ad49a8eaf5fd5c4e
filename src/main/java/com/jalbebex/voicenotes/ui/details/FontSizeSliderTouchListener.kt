/*
 * When the touch is released, copies the slider value into a float reference shared with the
 * caller and shows it as a whole-number percentage.
 */
package com.jalbebex.voicenotes.ui.details

import android.widget.TextView
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.Ref
import timber.log.Timber

class FontSizeSliderTouchListener(
    private val currentScaleFontSize: Ref.FloatRef,
    private val scaleValue: TextView
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {}
    override fun onStopTrackingTouch(slider: Slider) {
        currentScaleFontSize.element = slider.value
        // toInt truncates, so 87.6 is shown as 87%.
        scaleValue.text = "${currentScaleFontSize.element.toInt()}%"
        Timber.d("FontSize value = %d", currentScaleFontSize.element.toInt())
    }
}
