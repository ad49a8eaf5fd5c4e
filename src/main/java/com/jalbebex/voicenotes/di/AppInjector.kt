/*
 * Dependency injection is set up once, from the application, by init. Activities created before
 * init registers its callback are never injected, and calling init twice would register the
 * callback twice. Each activity then goes through handleActivity, which injects it and, for a
 * FragmentActivity, watches its fragment manager so that Injectable fragments are injected as they
 * attach.
 */
package com.jalbebex.voicenotes.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalbebex.voicenotes.JalbeBexApp
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 * Builds the graph and injects the app, then each activity as it is created and each Injectable
 * fragment of a FragmentActivity just before it attaches.
 */
object AppInjector {
    fun init(jalbeBexApp: JalbeBexApp) {
        // The app is injected first, so the injectors it holds are in place before the first
        // activity callback asks for them.
        DaggerAppComponent.builder().application(jalbeBexApp).build().inject(jalbeBexApp)
        jalbeBexApp.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        // AndroidInjection.inject looks up an injector for the activity's class in the
        // application's injector and fails if none is bound, so only activities marked by one of
        // these types are passed on.
        if (activity is Injectable || activity is HasAndroidInjector) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // Passing true also covers fragments nested in other fragments, and injecting before
            // attach means fields are set before the fragment's onAttach and onCreate run.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                        if (f is Injectable) {
                            AndroidSupportInjection.inject(f)
                        }
                    }
                }, true)
        }
    }
}
