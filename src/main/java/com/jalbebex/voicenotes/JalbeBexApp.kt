/*
 * Sets up the application: onCreate stores this instance in appContext and then passes it to
 * AppInjector.init, and get() casts that stored context back to the application type.
 */
package com.jalbebex.voicenotes

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.jalbebex.voicenotes.di.AppInjector
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Speech Notes application class
 * Initializes [AppInjector] in [onCreate]
 * @constructor Create empty Speech notes app
 */
class JalbeBexApp : MultiDexApplication(), HasAndroidInjector {

    companion object {
        lateinit var appContext: Context

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned the
         * lateinit appContext.
         */
        fun get(): JalbeBexApp {
            return appContext as JalbeBexApp
        }
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before AppInjector.init so get() already works while initialization runs.
        appContext = this

        AppInjector.init(this)
    }
}
