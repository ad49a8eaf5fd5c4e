package com.jalbebex.voicenotes

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.ui.SplashScreenActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: the manifest's providers the app relies on are created at process
 * start (Robolectric doesn't), then the launcher activity, then the activity it starts.
 */
fun startApp(): Activity {
    // This must come before any activity is built, because Android creates providers before the
    // app's activities.
    startProviders()
    return follow(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
}

/** Creates the manifest's providers the app relies on, as Android does at process start. */
fun startProviders() {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.jalbebex.voicenotes.firebaseinitprovider")
}

/** Starts the activity that [from] asked for. */
fun follow(from: Activity): Activity {
    // Reading nextStartedActivity consumes the recorded intent. If [from] started nothing, the
    // line below throws.
    val intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Static singletons outlive one test's application in a Robolectric sandbox: drop them. */
fun resetSingletons() {
    FirebaseApp.clearInstancesForTest()
    // Sets the private static `instance` field to null. This depends on the field keeping exactly
    // that name.
    SettingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Lets background work (Room, paging) and the main looper run until [done] holds. */
fun waitFor(done: () -> Boolean) {
    // At most 100 rounds of 50 ms sleeps, about five seconds, before failing. The looper is idled
    // before each check, so `{ true }` serves as a single idle.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not reached")
}

/** Stores [notes] in the app's database, one after the other, before the app starts. */
fun store(vararg notes: Note) {
    val db = AppModule().provideDb(RuntimeEnvironment.getApplication())
    // Notes are inserted in argument order, before any activity opens the database.
    runBlocking { notes.forEach { db.noteDao().insert(it) } }
    db.close()
}

/** The rows [recycler] shows, laid out as on a phone screen. */
fun rows(recycler: RecyclerView): List<View> {
    // measure(0, 0) is UNSPECIFIED in both directions. Only the rows that fit in the 1920-pixel
    // height become children, so this can be fewer than the adapter's items.
    recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
    return (0 until recycler.childCount).map { recycler.getChildAt(it) }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
