package com.jalbebex.voicenotes.ui.setting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.analytics.UserEvent
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.lock.LockAppSetupActivity
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.ui.voicecommand.dictionary.SetupDictionary
import com.jalbebex.voicenotes.utilities.SettingManager

/**
 * The settings that only this screen changes. Their values live in SettingManager, so each switch
 * is set from it on every resume and a change listener decides whether a tap is taken.
 */
class SettingPreferencesFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting_preferences, rootKey)
        // A change listener that returns false leaves the switch as it was. Each handler below
        // relies on that.
        findPreference<Preference>(KEY_DARK_THEME)?.setOnPreferenceChangeListener { _, value ->
            changeDarkTheme(value as Boolean)
        }
        findPreference<Preference>(KEY_APP_LOCK)?.setOnPreferenceChangeListener { _, value ->
            changeAppLock(value as Boolean)
        }
        // The read-aloud switch is always accepted, and its new value is saved at once.
        findPreference<Preference>(KEY_READ_NOTES_ALOUD)?.setOnPreferenceChangeListener { _, value ->
            logEvent(if (value as Boolean) UserEvent.TURN_ON_TTS else UserEvent.TURN_OFF_TTS)
            SettingManager.setTTSStatus(value)
            true
        }
        findPreference<Preference>(KEY_VOICE_DICTIONARY)?.setOnPreferenceClickListener {
            // SetupDictionary lists its entries only once this count is not 0.
            SettingManager.setInitVoiceDictionaryDbTime(SettingManager.getInitVoiceDictionaryDbTime() + 1)
            startActivity(Intent(requireContext(), SetupDictionary::class.java))
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Also picks up the lock that LockAppSetupActivity switches on once a code is created.
        setChecked(KEY_DARK_THEME, SettingManager.isDarkTheme())
        // Compared with true, so a null status shows the switch as off.
        setChecked(KEY_APP_LOCK, SettingManager.isLockApp() == true)
        setChecked(KEY_READ_NOTES_ALOUD, SettingManager.isEnableTTS() == true)
    }

    /**
     * VIP and subscribed users switch freely; others turn it on only while a trial from the notes
     * list's banner is left, each turn-on using one, and are sent to the upgrade screen otherwise.
     */
    private fun changeDarkTheme(isDarkTheme: Boolean): Boolean {
        // Turning the theme off is always allowed and uses no trial.
        if (isDarkTheme) {
            if (SettingManager.isVipUser() || SettingManager.isSubscription()) {
                logEvent(UserEvent.TURN_ON_DARK_THEME_PREMIUM)
            } else if (SettingManager.getTryDarkThemeTime() > 0) {
                // Example: with 2 tries left, a turn-on leaves 1. At 0 the upgrade screen opens
                // instead.
                SettingManager.setTryDarkThemeTime(SettingManager.getTryDarkThemeTime() - 1)
                logEvent(UserEvent.TRY_DARK_THEME)
            } else {
                logEvent(UserEvent.UPGRADE_TRY_DARK_THEME)
                startActivity(Intent(requireContext(), UpgradePremiumActivity::class.java))
                // The switch stays off and the stored theme is left unchanged.
                return false
            }
        }
        // Saved before the mode is applied, because the activities recreated by the mode change
        // read it back in onResume.
        SettingManager.setDarkTheme(isDarkTheme)
        // AppCompat recreates the started activities so that the new mode takes effect.
        AppCompatDelegate.setDefaultNightMode(
            if (isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        return true
    }

    private fun changeAppLock(isLockApp: Boolean): Boolean {
        if (isLockApp) {
            logEvent(UserEvent.TURN_ON_LOCK)
            // Without the "auth" mode extra the lock screen creates a code, then switches the lock
            // on itself; the switch shows it on return.
            startActivity(Intent(requireContext(), LockAppSetupActivity::class.java))
            return false
        }
        logEvent(UserEvent.TURN_OFF_LOCK)
        // Turning the lock off needs no code and takes effect at once.
        SettingManager.setLockAppStatus(false)
        return true
    }

    /**
     * Does nothing if the key is missing from the XML or does not belong to a switch.
     */
    private fun setChecked(key: String, checked: Boolean) {
        findPreference<SwitchPreferenceCompat>(key)?.isChecked = checked
    }

    /**
     * Skipped when the host is not a BaseActivity. Every event is tagged with SettingActivity's
     * name.
     */
    private fun logEvent(event: String) {
        (activity as? BaseActivity)?.logEvent(event, SettingActivity::class.java.simpleName)
    }

    companion object {
        /**
         * These must match the keys in setting_preferences. If one differs, findPreference returns
         * null and the listener is never set.
         */
        private const val KEY_DARK_THEME = "darkTheme"
        private const val KEY_APP_LOCK = "appLock"
        private const val KEY_READ_NOTES_ALOUD = "readNotesAloud"
        private const val KEY_VOICE_DICTIONARY = "voiceDictionary"
    }
}
