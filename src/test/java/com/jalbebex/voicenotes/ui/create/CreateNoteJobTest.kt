/*
 * Drives note creation as a user does. The create button asks for microphone permission, the grant
 * opens AddNoteActivity, dictation and typing fill the text, and pausing or leaving saves the
 * note. The helpers here are reused by the edit tests: installRecognizer makes recognition
 * available, dictate feeds a result, open and leave handle the activity controller, and
 * storedNotes reads rows straight from SQLite. The test checks that exactly one note is saved and
 * then updated. It also checks that opening and leaving an untouched new note adds nothing.
 */
package com.jalbebex.voicenotes.ui.create

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.widget.EditText
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.AppDatabase
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration

/** A speech recognition service is installed, so SpeechRecognizer.isRecognitionAvailable holds. */
fun installRecognizer() {
    val app = RuntimeEnvironment.getApplication()
    // A package manager entry for a service that answers RecognitionService.SERVICE_INTERFACE is
    // all the availability check looks at. No service code runs.
    val service = ComponentName("com.example.speech", "com.example.speech.Recognizer")
    shadowOf(app.packageManager).apply {
        addServiceIfNotPresent(service)
        addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    }
}

/** The recognizer hears [text]; the activity appends it after its 200 ms delay. */
fun dictate(text: String) {
    // Results go to the most recently created recognizer, so the activity must have created one
    // before this call.
    shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) })
    // Advances the main looper clock by 300 ms, past the activity's 200 ms delay, so the appended
    // text is in place when this returns.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

/** Builds the activity that [from] asked for, keeping its controller to leave it later. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(from: Activity): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    // setup runs create, start and resume. The controller is returned so leave can later pause,
    // stop and destroy the activity.
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
}

/** Leaves by the back button, as a user does. */
fun leave(screen: ActivityController<out Activity>) {
    // The back button is pressed first so the activity's own leave path runs. The lifecycle is
    // then driven through to destroy.
    screen.get().findViewById<android.view.View>(R.id.back_button).performClick()
    screen.pause().stop().destroy()
}

/** The [columns] of every stored note, one list a note. */
fun storedNotes(db: AppDatabase, columns: String = "note_title, note_content"): List<List<String>> =
    db.openHelper.readableDatabase.query("SELECT $columns FROM notes").use { c ->
        generateSequence { if (c.moveToNext()) List(c.columnCount) { c.getString(it) } else null }.toList()
    }

@RunWith(RobolectricTestRunner::class)
class CreateNoteJobTest {
    private val db = AppModule().provideDb(RuntimeEnvironment.getApplication())

    @Before
    fun reset() {
        resetSingletons()
        installRecognizer()
    }

    @After
    fun close() = db.close()

    @Test
    fun createsANoteFromDictationAndTypingAndSavesItOnce() {
        val list = startApp() as NotesListActivity
        list.binding.createNote.performClick()
        // Tapping create asks only for RECORD_AUDIO. Granting it and replaying the result with
        // request code 1 makes the list start AddNoteActivity.
        assertEquals(RECORD_AUDIO, shadowOf(list).lastRequestedPermission.requestedPermissions.single())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        list.onRequestPermissionsResult(1, arrayOf(RECORD_AUDIO), intArrayOf(PERMISSION_GRANTED))

        val screen = open<AddNoteActivity>(list)
        val text = screen.get().findViewById<EditText>(R.id.result_note)
        dictate("buy milk")
        text.append(" and eggs")
        // Pausing alone is enough to save. The dictated "buy milk" plus the typed " and eggs" is
        // stored as "Buy milk and eggs".
        screen.pause()
        // storedNotes reads every column as a string and stops at the cursor's end, so this polls
        // until the first row appears.
        waitFor { storedNotes(db).isNotEmpty() }
        assertEquals("Buy milk and eggs", storedNotes(db).single()[1])
        // One save raises the create counter to 1.
        assertEquals(1, SettingManager.getCreateNoteTime())

        screen.resume()
        text.append(", bread")
        // Leaving saves again, and the single() in the wait shows the same row was updated.
        leave(screen)
        waitFor { storedNotes(db).single()[1] == "Buy milk and eggs, bread" }

        list.binding.createNote.performClick()
        leave(open<AddNoteActivity>(list))
        // The sleep gives background saves time to start, and waitFor { true } then idles the main
        // looper once.
        Thread.sleep(300)
        waitFor { true }
        // A new note left without text adds no row and leaves the create counter at 1.
        assertEquals(1, storedNotes(db).size)
        assertEquals(1, SettingManager.getCreateNoteTime())
    }
}
