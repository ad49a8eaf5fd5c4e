/*
 * Slider touch listener that, when a drag ends, stores the slider value into a shared float
 * reference and shows it as a whole-number percentage.
 */
package com.jalbebex.voicenotes.ui.create

import android.widget.TextView
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class ChangeFontSizeSliderListener constructor(
    private val currentScaleFontSize: Ref.FloatRef, private val scaleValue: TextView
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
    }

    override fun onStopTrackingTouch(slider: Slider) {
        currentScaleFontSize.element = slider.value
        // toInt truncates, so a value of 12.7 displays as 12%.
        scaleValue.text = "${currentScaleFontSize.element.toInt()}%"
        Timber.d("FontSize value = %d", currentScaleFontSize.element.toInt())
    }
}
