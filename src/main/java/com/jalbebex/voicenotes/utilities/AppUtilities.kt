/*
 * Static helpers: one maps a position in the Constants font list to a Typeface, one matches two
 * language sources against a fixed tag set, and one tests a SettingManager export counter against
 * a free-tier ceiling.
 */
package com.jalbebex.voicenotes.utilities

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.jalbebex.voicenotes.JalbeBexApp
import java.util.Locale

class AppUtilities {
    companion object{
        @JvmStatic
        fun getCurrentTypeface(fontIndex:Int):Typeface
        {
            val typeface: Typeface
            // fontIndex must be in 0..6 or the lookup throws; index 0 has no font id and gives
            // Typeface.DEFAULT, while 2 loads roboto_regular.
            typeface = if (getFontList()[fontIndex].fontId != null) {
                ResourcesCompat.getFont(JalbeBexApp.appContext,
                        getFontList()[fontIndex].fontId!!)!!
            } else {
                Typeface.DEFAULT
            }

            return typeface
        }



        @JvmStatic
        fun isTargetFullscreenUser(): Boolean {
            var isTargetUser = false
            when (Locale.getDefault().toLanguageTag()) {
                "pa-Guru-IN", "bn-IN", "en-IN", "fa-IR", "gu-IN", "hi-IN", "kn-IN", "ml-IN", "mr-IN", "ta-IN", "te-IN", "ur-IN" -> isTargetUser = true
            }
            if (!isTargetUser) {
                isTargetUser = when (SettingManager.getLanguageCode()) {
                    "pa-Guru-IN", "bn-IN", "en-IN", "fa-IR", "gu-IN", "hi-IN", "kn-IN", "ml-IN", "mr-IN", "ta-IN", "te-IN", "ur-IN" -> true
                    else -> false
                }
            }
            return isTargetUser
        }



        fun isReachExportPdfLimit(): Boolean {
            // True only when the user has neither a subscription nor VIP status and the export
            // count is already six or more.
            if (!SettingManager.isSubscription()&&!SettingManager.isVipUser()&&SettingManager.getExportPdfTime()>=6){
                return true;
            }
            return false;
        }
    }
}
