/*
 * Checks three settings switches and the voice dictionary entry, starting from the notes list.
 * switch finds a preference by key in the settings fragment. startedActivity peeks at the next
 * started screen without taking it, and gives null when none was started. backTo resumes the list
 * directly, so it can show settings changed while it was hidden. The dark theme test also resets
 * the singletons and the night mode to act as a new process, then checks that the theme is kept.
 */
package com.jalbebex.voicenotes.ui.setting

import android.app.Activity
import android.app.ActivityThread
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.SwitchPreferenceCompat
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.store
import com.jalbebex.voicenotes.ui.lock.LockAppSetupActivity
import com.jalbebex.voicenotes.ui.lock.enterCode
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.ui.voicecommand.dictionary.SetupDictionary
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    @Before
    fun reset() = resetSingletons()

    private fun openSettings(list: NotesListActivity): SettingActivity {
        list.binding.settingIcon.performClick()
        return follow(list) as SettingActivity
    }

    private fun switch(settings: SettingActivity, key: String): SwitchPreferenceCompat {
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingPreferencesFragment
        return fragment.findPreference(key)!!
    }

    /**
     * Peeking leaves the intent in the queue, so a test that checks twice must take it off between
     * checks.
     */
    private fun startedActivity(from: Activity) = shadowOf(from).peekNextStartedActivity()?.component?.className

    /** Back on the notes list from the settings: the list resumes. */
    private fun backTo(list: NotesListActivity) =
        ActivityThread.currentActivityThread().instrumentation.callActivityOnResume(list)

    private fun speakButtons(list: NotesListActivity): List<Int> {
        return rows(list.binding.recyclerNotes).map { it.findViewById<View>(R.id.speech).visibility }
    }

    @Test
    fun darkThemeNeedsATrialForFreeUsersAndSurvivesARestart() {
        val list = startApp() as NotesListActivity
        val settings = openSettings(list)
        val dark = switch(settings, "darkTheme")
        dark.performClick()
        assertFalse(dark.isChecked)
        assertEquals(UpgradePremiumActivity::class.java.name, startedActivity(settings))
        assertFalse(SettingManager.isDarkTheme())
        // Taking the upgrade intent off here means the null check after the trial sees only what
        // the second click starts.
        shadowOf(settings).nextStartedActivity

        // Starting the trial from the list's banner lets the same switch turn on without opening
        // the upgrade screen.
        list.binding.tryDarkTheme.tryIt.performClick()
        dark.performClick()
        assertTrue(dark.isChecked)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertNull(startedActivity(settings))
        shadowOf(Looper.getMainLooper()).idle() // the open screens are recreated in the night theme

        settings.finish(); list.finish()
        // resetSingletons and the reset night mode stand for a new process, so startApp must
        // restore night mode from the saved setting.
        resetSingletons()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // a new process
        startApp()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun appLockOnOpensThePinSetupAndOffUnlocksTheApp() {
        var list = startApp() as NotesListActivity
        val settings = openSettings(list)
        switch(settings, "appLock").performClick()
        val setup = follow(settings) as LockAppSetupActivity
        // Opened from the settings, the setup screen gets no "mode" extra, unlike the lock at
        // launch, which gets "auth".
        assertNull(setup.intent.getStringExtra("mode"))
        enterCode(setup, "123456"); enterCode(setup, "123456")
        assertTrue(setup.isFinishing)

        // Reopening the settings reads the saved state, so the switch shows checked.
        val appLock = switch(openSettings(list), "appLock")
        assertTrue(appLock.isChecked)
        appLock.performClick()
        assertFalse(appLock.isChecked)
        assertEquals(false, SettingManager.isLockApp())
        // With the lock off, a new start opens the list and starts nothing else.
        list = startApp() as NotesListActivity
        assertFalse(list.isFinishing)
        assertNull(startedActivity(list))
    }

    @Test
    fun readAloudShowsAndHidesTheSpeakButtonsAndVoiceDictionaryOpens() {
        store(note("shopping", "milk"))
        val list = startApp() as NotesListActivity
        waitFor { speakButtons(list).size == 1 }
        // Read-aloud is off at the start, so the single row's speak button is hidden.
        assertEquals(listOf(View.GONE), speakButtons(list))

        val settings = openSettings(list)
        switch(settings, "readNotesAloud").performClick()
        // The list is resumed after each click, and the buttons are checked after that resume.
        backTo(list)
        assertEquals(listOf(View.VISIBLE), speakButtons(list))
        switch(settings, "readNotesAloud").performClick()
        backTo(list)
        assertEquals(listOf(View.GONE), speakButtons(list))

        (settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingPreferencesFragment)
            .findPreference<androidx.preference.Preference>("voiceDictionary")!!.performClick()
        // The voice dictionary entry is a plain preference, and clicking it opens the dictionary
        // screen.
        assertTrue(follow(settings) is SetupDictionary)
    }
}
