/*
 * Drives the app-lock flow end to end under Robolectric. It turns the lock on from the settings,
 * sets a six-digit PIN that must be typed twice alike, and unlocks at the next start. The tap
 * helper idles the main looper and clicks a pad button by its exact label inside the lock screen's
 * single fragment. enterCode types a PIN one digit at a time through tap. Each test starts from
 * resetSingletons, so the lock setting read through SettingManager begins unset.
 */
package com.jalbebex.voicenotes.ui.lock

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.preference.SwitchPreferenceCompat
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.ui.setting.SettingActivity
import com.jalbebex.voicenotes.ui.setting.SettingPreferencesFragment
import com.jalbebex.voicenotes.utilities.SettingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Taps [label] on the lock screen's pad. */
private fun tap(screen: LockAppSetupActivity, label: String) {
    // Pending fragment and layout work runs first, so the pad exists before it is searched.
    shadowOf(Looper.getMainLooper()).idle()
    val found = ArrayList<View>()
    screen.supportFragmentManager.fragments.single().requireView()
        .findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
    // findViewsWithText matches any view whose text contains the label, ignoring case, so the
    // exact-text filter stops one label from hitting a longer one. The single() call above also
    // fails if the screen holds more than one fragment.
    found.filterIsInstance<Button>().first { it.text == label }.performClick()
}

/** Types [code] on the lock screen's digit pad. */
internal fun enterCode(screen: LockAppSetupActivity, code: String) = code.forEach { tap(screen, "$it") }

@RunWith(RobolectricTestRunner::class)
class AppLockJobTest {
    @Before
    fun reset() = resetSingletons()

    @Test
    fun aPinTakenTwiceLocksTheAppAndOnlyThatPinOpensIt() {
        val list = startApp() as NotesListActivity
        list.binding.settingIcon.performClick()
        val settings = follow(list) as SettingActivity
        (settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingPreferencesFragment)
            .findPreference<SwitchPreferenceCompat>("appLock")!!.performClick()
        val setup = follow(settings) as LockAppSetupActivity
        // With two different PINs the second entry is a confirmation that fails, so the lock stays
        // off and the screen stays open for another try.
        enterCode(setup, "123456"); enterCode(setup, "654321")
        assertEquals("Code validation error", ShadowToast.getTextOfLatestToast())
        assertEquals(false, SettingManager.isLockApp())
        assertFalse(setup.isFinishing)
        // The same PIN twice is accepted: the lock turns on and the setup screen finishes.
        enterCode(setup, "123456"); enterCode(setup, "123456")
        assertEquals(true, SettingManager.isLockApp())
        assertTrue(setup.isFinishing)
        // Closing both screens makes the next startApp a fresh launch that must pass through the
        // lock.
        settings.finish(); list.finish()

        val locked = startApp()
        // With the lock on, the launched screen finishes at once and the screen reached from it is
        // the lock screen in "auth" mode.
        assertTrue(locked.isFinishing)
        val lock = follow(locked) as LockAppSetupActivity
        assertEquals("auth", lock.intent.getStringExtra("mode"))
        enterCode(lock, "111111")
        assertEquals(lock.getString(R.string.pin_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(lock.isFinishing)

        // The forgotten-PIN help first shows a dialog. Its positive button leads to a share
        // chooser that wraps an ACTION_SEND addressed to a support address.
        tap(lock, lock.getString(R.string.can_not_remember))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(lock).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertTrue(email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single().startsWith("support@"))

        // Only the PIN set above unlocks: the lock screen finishes, and the notes list it starts
        // stays open.
        enterCode(lock, "123456")
        assertTrue(lock.isFinishing)
        val opened = follow(lock) as NotesListActivity
        assertFalse(opened.isFinishing)
    }

    /**
     * A recreated lock screen must still hold one pad fragment, which the single() call in tap
     * checks. The digits typed into it must still complete the setup.
     */
    @Test
    fun aLockScreenRecreatedByARotationShowsOnePadThatStillTakesThePin() {
        val controller = Robolectric.buildActivity(LockAppSetupActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val setup = controller.recreate().get()
        enterCode(setup, "123456"); enterCode(setup, "123456")
        assertEquals(true, SettingManager.isLockApp())
        assertTrue(setup.isFinishing)
    }
}
