/*
 * Hosts the settings screen, showing SettingPreferencesFragment in the settings container under an
 * action bar with an up arrow.
 */
package com.jalbebex.voicenotes.ui.setting

import android.os.Bundle
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.databinding.ActivitySettingBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.ui.BaseActivity

class SettingActivity : BaseActivity(), Injectable {

    private lateinit var binding: ActivitySettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The action bar may be absent, depending on the theme, hence the safe call.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingPreferencesFragment())
                .commit()
        }
    }
}
