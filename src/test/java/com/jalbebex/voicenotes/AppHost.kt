package com.jalbebex.voicenotes

import android.app.Activity
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.jalbebex.voicenotes.ui.SplashScreenActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: the manifest's providers the app relies on are created at process
 * start (Robolectric doesn't), then the launcher activity, then the activity it starts.
 */
fun startApp(): Activity {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.jalbebex.voicenotes.firebaseinitprovider")
    return follow(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
}

/** Starts the activity that [from] asked for. */
fun follow(from: Activity): Activity {
    val intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Static singletons outlive one test's application in a Robolectric sandbox: drop them. */
fun resetSingletons() {
    FirebaseApp.clearInstancesForTest()
    SettingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Lets background work (Room, paging) and the main looper run until [done] holds. */
fun waitFor(done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not reached")
}
