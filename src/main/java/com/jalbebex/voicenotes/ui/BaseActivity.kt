/*
 * Base class for the app's activities. It hands out a Dagger injector so activities can receive
 * injected members. It also sends Firebase Analytics events tagged with the locale, the saved
 * language, font and background settings and the device model. Subclasses call logEvent with an
 * event name and a screen. The name gets an "_amazon" suffix when the install-source check reports
 * Amazon, so "open" becomes "open_amazon".
 */
package com.jalbebex.voicenotes.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Locale
import javax.inject.Inject

open class BaseActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * The analytics instance is fetched on the first logEvent call, not when the activity is
     * built.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }


    /**
     * This returns Dagger's dispatching injector. Calling it before injection has filled
     * androidInjector throws UninitializedPropertyAccessException.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }


    protected fun setStatusBarColor(backgroundColorId: Int){
    }


    fun logEvent(event: String,screen: String){

        val bundle = bundleOf(
                "screen" to screen,
                "languageTag" to Locale.getDefault().toLanguageTag(),
                "selectLanguage" to SettingManager.getLanguageCode(),
                "selectFont" to SettingManager.getFontCode(),
                "selectBackground" to SettingManager.getBackgroundColor(),
                "model" to android.os.Build.MODEL,
                "version" to 41
        )
        if (GooglePlayUtils.isInstalledViaAmazon(this)){
            firebaseAnalytics.logEvent("${event}_amazon", bundle)
        }else{
            firebaseAnalytics.logEvent(event, bundle)
        }

    }


}
