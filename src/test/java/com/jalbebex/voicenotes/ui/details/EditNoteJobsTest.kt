/*
 * Covers editing a stored note in NoteDetailActivity: text, title and dictation edits, keys and
 * mapped keys, the layout on a phone, and the more-menu dialogs for font, background, size, share
 * and delete. Before each test, one note is stored, the app is started, and its row is tapped
 * until the list starts the detail screen. That intent is kept so each test can build fresh detail
 * controllers with edit(). Saved state is checked by reading the notes table with storedNotes,
 * polling because saving finishes in the background.
 */
package com.jalbebex.voicenotes.ui.details

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.create.dictate
import com.jalbebex.voicenotes.ui.create.installRecognizer
import com.jalbebex.voicenotes.ui.create.leave
import com.jalbebex.voicenotes.ui.create.storedNotes
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditNoteJobsTest {
    private val db = AppModule().provideDb(RuntimeEnvironment.getApplication())
    /**
     * Holds the intent the list sent for the stored note; every edit() builds a detail screen from
     * it.
     */
    private lateinit var noteIntent: Intent

    @Before
    fun openStoredNoteFromTheList() {
        resetSingletons()
        installRecognizer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        runBlocking { db.noteDao().insert(note("shopping", "milk")) }
        val list = startApp() as NotesListActivity
        val recycler = list.binding.recyclerNotes
        waitFor { rows(recycler).size == 1 }
        // The list and the transformation ignore taps for one transformation time: tap again until it opens.
        waitFor {
            // Moves the clock 500 ms before each tap so the ignore window has passed. The loop
            // stops once an activity start is queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            recycler.getChildAt(0).performClick()
            shadowOf(list).peekNextStartedActivity() != null
        }
        noteIntent = shadowOf(list).nextStartedActivity
    }

    @After
    fun close() = db.close()

    private fun edit(): ActivityController<NoteDetailActivity> =
        Robolectric.buildActivity(NoteDetailActivity::class.java, noteIntent).setup()

    private fun Activity.text() = findViewById<EditText>(R.id.result_note).text.toString()

    private fun Activity.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Collects this view and every descendant that is an instance of type, depth first in child
     * order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    /** Opens the more menu and picks [item] in the popup window it shows. */
    private fun Activity.choose(item: Int) {
        press(R.id.btn_more)
        // The popup isn't in the activity's view tree, so the window manager's list of root views
        // is read by reflection. The last root added is the popup just shown.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val list = (views.last() as View).all(ListView::class.java).single()
        // Finds the list position whose MenuItem has the wanted id. first throws if the menu
        // doesn't have it.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, position, 0)
        // Runs the click's queued work, such as showing the chosen dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives an EXACTLY spec, used below so the dialog's views get real sizes and the slider has a
     * width to touch.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun RecyclerView.tapRow(index: Int, view: Int) {
        // rows lays the recycler out first, so the index refers to a laid-out row.
        rows(this)[index].findViewById<View>(view).performClick()
    }

    @Test
    fun textAndTitleEditsAndDictationAreSavedOnLeavingOnlyWhenChanged() {
        // Opening and leaving without changes writes nothing, so the edited time stays "1" from
        // the stored note.
        leave(edit())
        Thread.sleep(300); waitFor { true }
        assertEquals(listOf("shopping", "milk", "1"), storedNotes(db, "note_title, note_content, edited_time").single())

        val screen = edit()
        val detail = screen.get()
        detail.press(R.id.note_title)
        dialog().findViewById<EditText>(R.id.edt_name_note)!!.setText("groceries")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dictate("and eggs")
        detail.press(R.id.full_stop)
        // onBeginningOfSpeech is called before each later dictation, as a recognizer would. The
        // expected text shows capitals after the full stop and the enter, and no space before the
        // comma.
        listOf("bread", ",").forEach { detail.onBeginningOfSpeech(); dictate(it) }
        detail.press(R.id.enter)
        detail.onBeginningOfSpeech(); dictate("done")
        assertEquals("milk and eggs. Bread,\nDone", detail.text())
        leave(screen)
        // The title from the dialog and the dictated text both reach the row when the screen is
        // left.
        waitFor { storedNotes(db).single() == listOf("groceries", "milk and eggs. Bread,\nDone") }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun noteAndKeysShowAboveTheBannerOnAPhone() {
        val detail = edit().get()
        // Waits until the banner is added to its container, so the size checks measure the layout
        // with the banner present.
        waitFor { detail.findViewById<ViewGroup>(R.id.ad_view_container).childCount == 1 }
        assertTrue(detail.findViewById<View>(R.id.result_note).height > 0)
        assertTrue(detail.findViewById<View>(R.id.simple_comma).width > 0)
        detail.press(R.id.zoom)
        waitFor { true }
        // After zoom, the comma, space and stop keys must each have width and sit left to right
        // without overlapping.
        val (comma, space, stop) = listOf(R.id.comma, R.id.space_bar, R.id.full_stop).map { detail.findViewById<View>(it) }
        assertTrue(comma.width > 0 && stop.width > 0 && comma.right <= space.left && space.right <= stop.left)
    }

    @Test
    fun keysAndMappedKeysChangeTheText() {
        val detail = edit().get()
        // Trace: "milk" then ",", " ", "1", "2", "(", "?". back_space removes "?", then enter and
        // full stop give "milk, 12(\n.".
        detail.press(R.id.comma, R.id.space_bar, R.id.one, R.id.two, R.id.open_parentheses, R.id.question,
            R.id.back_space, R.id.enter, R.id.full_stop)
        assertEquals("milk, 12(\n.", detail.text())

        // Pressing an unmapped f1 opens the mapping dialog. After saving, the key shows the mapped
        // text, and the next press inserts it.
        detail.press(R.id.f1)
        dialog().findViewById<EditText>(R.id.mapped_key_description)!!.setText(" see you")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { detail.findViewById<TextView>(R.id.f1).text.toString() == " see you" }
        detail.press(R.id.f1)
        assertEquals("milk, 12(\n. see you", detail.text())
        detail.press(R.id.back_space)
        // One back_space removes the trailing " you" at once, not a single character.
        assertEquals("milk, 12(\n. see", detail.text())
    }

    @Test
    fun dialogsShareAndDelete() {
        val screen = edit()
        val detail = screen.get()
        detail.choose(R.id.word_count)
        // The note text "milk" counts as one word.
        assertEquals("1", dialog().findViewById<TextView>(R.id.word_count)!!.text.toString())
        detail.choose(R.id.change_font)
        // Row 2 is picked in both the font and background lists. After leaving, the row shows font
        // 2 and colour note_yellow.
        dialog().findViewById<RecyclerView>(R.id.recycler_font)!!.tapRow(2, R.id.font_name)
        detail.choose(R.id.change_background)
        dialog().findViewById<RecyclerView>(R.id.recycler_background)!!.tapRow(2, R.id.background_color)
        detail.choose(R.id.change_font_size)
        dialog().window!!.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        val slider = dialog().findViewById<Slider>(R.id.slider)!!
        // A touch down then up at the slider's right edge moves it to the far end, which must
        // raise the saved scale above 150.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            slider.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it,
                slider.width - 1f, slider.height / 2f, 0))
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingManager.getScaleFontSize() > 150f)
        leave(screen)
        // The font and background choices are saved with the note when the screen is left.
        waitFor { storedNotes(db, "note_font, note_color").single() == listOf("2", "note_yellow") }

        val again = edit().get()
        again.press(R.id.btn_send)
        val chooser = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // The shared text is the title and content joined by a newline.
        assertEquals("shopping\nmilk", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        again.choose(R.id.delete_note)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming delete and running the looper for 300 ms, the screen is finishing and
        // the row is later gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(again.isFinishing)
        waitFor { storedNotes(db).isEmpty() }
    }
}
