/*
 * Launch screen that applies the saved dark or light night mode, then opens the notes list and
 * finishes itself so Back does not return here.
 */
package com.jalbebex.voicenotes.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.utilities.SettingManager

class SplashScreenActivity : BaseActivity()  {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The night mode is set before the next activity starts, so that activity is created with
        // the chosen theme.
        if (SettingManager.isDarkTheme()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        startActivity(Intent(this, NotesListActivity::class.java))
        finish()
    }
}
