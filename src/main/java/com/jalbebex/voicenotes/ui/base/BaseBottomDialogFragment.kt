/*
 * Base for bottom-sheet dialogs. It opens them at full screen height and peeks at the view's whole
 * measured height. It adds the same Firebase Analytics logging as the activity base: "_amazon" is
 * appended to the event name for Amazon installs, and the locale, language, font, background and
 * device model are attached.
 */
package com.jalbebex.voicenotes.ui.base

import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import java.util.Locale

open class BaseBottomDialogFragment() : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        // The dialog is null when this fragment is not shown as a dialog, and then no sizing is
        // done.
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
            // Stretching the sheet container to MATCH_PARENT lets it fill the screen once
            // expanded.
            bottomSheet.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            view?.show()
            // Peek at the full measured height once the sheet is laid out
            view?.post {
                // The fragment view's parent is the sheet container, whose CoordinatorLayout
                // params hold the BottomSheetBehavior. Either cast throws if the layout differs.
                val parent = requireView().parent as View
                val params =
                    parent.layoutParams as CoordinatorLayout.LayoutParams
                val bottomSheetBehavior =
                    params.behavior as BottomSheetBehavior<*>
                bottomSheetBehavior.peekHeight = requireView().measuredHeight
            }
        }
    }


    /**
     * The instance is fetched lazily because requireContext only succeeds once the fragment is
     * attached.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }

    protected fun logEvent(event: String,screen: String){

        val bundle = bundleOf(
                "screen" to screen,
                "languageTag" to Locale.getDefault().toLanguageTag(),
                "selectLanguage" to SettingManager.getLanguageCode(),
                "selectFont" to SettingManager.getFontCode(),
                "selectBackground" to SettingManager.getBackgroundColor(),
                "model" to android.os.Build.MODEL,
                "version" to 41
        )
        if (GooglePlayUtils.isInstalledViaAmazon(context)){
            firebaseAnalytics.logEvent("${event}_amazon", bundle)
        }else{
            firebaseAnalytics.logEvent(event, bundle)
        }

    }




}
