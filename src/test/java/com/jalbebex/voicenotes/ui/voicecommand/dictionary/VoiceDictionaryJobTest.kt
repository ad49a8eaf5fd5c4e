/*
 * Drives the voice dictionary screen under Robolectric, reached from the notes list through the
 * settings screen's voiceDictionary preference, and adds, edits and deletes entries through its
 * dialogs. Each entry dialog is taken as the latest shown dialog, filled and confirmed by
 * fillAndConfirm, which then idles the main looper so the work the click posted runs. The entries
 * helper reads the recycler's rows as voice/words pairs, and the checks wait on these pairs rather
 * than reading them once.
 */
package com.jalbebex.voicenotes.ui.voicecommand.dictionary

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.text
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.ui.setting.SettingActivity
import com.jalbebex.voicenotes.ui.setting.SettingPreferencesFragment
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VoiceDictionaryJobTest {
    @Before
    fun reset() = resetSingletons()

    /**
     * Maps each row of the screen's recycler to a (voice command, custom words) pair of the texts
     * shown in it, so list state compares as plain pairs.
     */
    private fun entries(screen: SetupDictionary): List<Pair<String, String>> {
        return rows(screen.findViewById<RecyclerView>(R.id.recycler_view)).map {
            it.text(R.id.voice_command) to it.text(R.id.custom_words)
        }
    }

    private fun row(screen: SetupDictionary, voice: String): View {
        val recycler = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Searches only the recycler's attached children, so the wanted row must be laid out;
        // first throws NoSuchElementException when no shown row has that voice command.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.voice_command).text == voice }
    }

    /** Fills the shown entry dialog and taps its positive button. */
    private fun fillAndConfirm(voice: String? = null, words: String? = null) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A null argument leaves that field as the dialog shows it, so an edit can change the
        // words alone and keep the voice command.
        voice?.let { dialog.findViewById<EditText>(R.id.voice_command_edit)!!.setText(it) }
        words?.let { dialog.findViewById<EditText>(R.id.custom_words_edit)!!.setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the tasks the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun entriesAreAddedEditedAndDeletedAndEmptyFieldsAreRefused() {
        val list = startApp() as NotesListActivity
        list.binding.settingIcon.performClick()
        val settings = follow(list) as SettingActivity
        (settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingPreferencesFragment)
            .findPreference<Preference>("voiceDictionary")!!.performClick()
        val screen = follow(settings) as SetupDictionary
        val addMore = screen.findViewById<View>(R.id.add_more)

        addMore.performClick()
        // The voice field is left as the new dialog shows it, and the test expects this entry to
        // be refused with the empty-command toast.
        fillAndConfirm(words = "no voice command")
        assertEquals(screen.getString(R.string.voice_command_empty), ShadowToast.getTextOfLatestToast())

        addMore.performClick()
        fillAndConfirm("smiley", ":)")
        addMore.performClick()
        // The words are the two characters backslash and n, not a line break.
        fillAndConfirm("new line", "\\n")
        // Two entries after two accepted adds also show that the refused entry was not stored.
        waitFor { entries(screen).size == 2 }

        row(screen, "smiley").findViewById<View>(R.id.edit_voice_command).performClick()
        // Only the words are given, so the edited entry must keep the voice command smiley.
        fillAndConfirm(words = ":-)")
        waitFor { (("smiley" to ":-)") in entries(screen)) }

        row(screen, "new line").findViewById<View>(R.id.delete_voice_command).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete asks for confirmation first; after the positive button only the edited smiley
        // entry may remain.
        waitFor { entries(screen).size == 1 }
        assertEquals(listOf("smiley" to ":-)"), entries(screen))
    }
}
