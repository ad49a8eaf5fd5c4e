/*
 * Binds one background swatch. It sets the swatch image from a drawable named after the code. It
 * shows a check mark when that code matches the saved background setting. The "note_white"
 * background uses the green check, and every other background uses the white check.
 */
package com.jalbebex.voicenotes.ui.background

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.vo.BackgroundCode

open class BackgroundViewHolder(v: View, private var listener: BackgroundAdapter.BackgroundAdapterListener) : RecyclerView.ViewHolder(v) {
    private val backgroundColor: ImageView = v.findViewById(R.id.background_color)
    private val checkWhite: ImageView = v.findViewById(R.id.check_background)
    private val checkGreen: ImageView = v.findViewById(R.id.check_background_green)
    fun bindTo(backgroundCode: BackgroundCode, context: Context) {

        // The drawable is looked up by the background name; an unknown name yields 0
        // and getDrawable then throws.
        val resourceId = context.resources.getIdentifier(backgroundCode.background, "drawable", context.packageName)
        backgroundColor.background = context.resources.getDrawable(resourceId)
        // On a tap, the listener is told first and then this row's check is shown. Other rows'
        // checks change only when those rows are bound again.
        backgroundColor.setOnClickListener {
            listener.onBackgroundClick(backgroundCode)
            if (backgroundCode.background.equals("note_white")) {
                checkGreen.show()
            } else {
                checkWhite.show()
            }
        }

        // Holders are reused across rows, so the else branch hides both checks on any row that is
        // not the saved choice.
        if (SettingManager.getBackgroundColor().equals(backgroundCode.background)) {

            if (backgroundCode.background.equals("note_white")) {
                checkGreen.show()
            } else {
                checkWhite.show()
            }
        } else {
            checkWhite.hide()
            checkGreen.hide()
        }

    }
}
