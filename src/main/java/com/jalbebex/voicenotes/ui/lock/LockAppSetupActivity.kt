/*
 * Hosts a six-digit PIN lock screen fragment that either creates a new code or checks an existing
 * one, with fingerprint enabled. onCreate inflates the layout and starts showLockScreenFragment,
 * which waits for the library's key-exists LiveData before it builds a configuration in create or
 * auth mode. In create mode, mCodeCreateListener stores the encoded code and turns the lock on
 * through SettingManager, then closes. In auth mode, the fragment receives that stored code, and
 * mLoginListener opens NotesListActivity on success. The "mode" extra only changes the title or
 * the up button, and the left button offers an email dialog for a lost PIN.
 */
package com.jalbebex.voicenotes.ui.lock

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.beautycoder.pflockscreen.PFFLockScreenConfiguration
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.databinding.ActivityLockBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import timber.log.Timber

class LockAppSetupActivity : BaseActivity(), Injectable{

    private lateinit var binding: ActivityLockBinding

    /**
     * The PIN is saved before the lock status is set to true, so the lock is only switched on once
     * a code is stored.
     */
    private val mCodeCreateListener: PFLockScreenFragment.OnPFLockScreenCodeCreateListener =
        object : PFLockScreenFragment.OnPFLockScreenCodeCreateListener {
            override fun onCodeCreated(encodedCode: String) {
                SettingManager.savePinCode(encodedCode)
                SettingManager.setLockAppStatus(true)
                Timber.d("code created")
                finish()
            }

            // This runs when the repeated entry requested by setNewCodeValidation does not match
            // the first one. The screen stays open so the user can try again.
            override fun onNewCodeValidationFailed() {
                Toast.makeText(
                    this@LockAppSetupActivity,
                    "Code validation error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showLockScreenFragment()

        // A missing extra or any value other than "auth" is handled as setup, which shows the up
        // button instead of the unlock title.
        val authMode = intent.getStringExtra("mode")
        if (authMode == "auth") {
            title = getString(R.string.unlock_your_notes)
        }
        else{
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

    }

    private fun showLockScreenFragment() {
        val viewModel = PFPinCodeViewModel()
        // The fragment is added only once this LiveData delivers a value while the activity is
        // started. A null result or an error is only logged, which leaves the container empty.
        viewModel.isPinCodeEncryptionKeyExist.observe(this) { result ->
            if (result != null) {
                if (result.error != null) {
                    Timber.d("error = %s", result.error.message)
                } else {
                    // The cast throws if result is not a Boolean.
                    showLockScreenFragmentDetail((result.result as Boolean))
                }
            } else {
                Timber.d("result = NULL")
            }
        }
    }

    /**
     * For example, true builds MODE_AUTH with the stored PIN and mLoginListener, and false builds
     * MODE_CREATE.
     */
    private fun showLockScreenFragmentDetail(isPinExist: Boolean) {
        val builder: PFFLockScreenConfiguration.Builder =
            PFFLockScreenConfiguration.Builder(this)
                .setTitle(getString(if (isPinExist) R.string.unlock_pincode_or_fingerprint else R.string.create_code))
                .setCodeLength(6)
                .setLeftButton(getString(R.string.can_not_remember))
                .setNewCodeValidation(true)
                .setNewCodeValidationTitle(getString(R.string.input_code_again))
                .setUseFingerprint(true)
        val lockScreenFragment = PFLockScreenFragment()
        lockScreenFragment.setOnLeftButtonClickListener { showSendEmailWhenLostPinCodeDialog() }
        // The mode is set on the builder before build() runs, so it is part of the configuration
        // passed to the fragment.
        builder.setMode(
            if (isPinExist) PFFLockScreenConfiguration.MODE_AUTH
            else PFFLockScreenConfiguration.MODE_CREATE
        )
        if (isPinExist) {
            // This is the encoded code that mCodeCreateListener saved through SettingManager.
            lockScreenFragment.setEncodedPinCode(SettingManager.getPinCode())
            lockScreenFragment.setLoginListener(mLoginListener)
        }
        lockScreenFragment.setConfiguration(builder.build())
        // The create listener is attached in both modes, but only create mode produces a new code.
        lockScreenFragment.setCodeCreateListener(mCodeCreateListener)
        // Replacing drops a fragment restored after recreation, which has lost its listeners.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.settings.id, lockScreenFragment)
            .commit()
    }

    private fun showSendEmailWhenLostPinCodeDialog() {
        val builder = MaterialAlertDialogBuilder(
            this, R.style.MyThemeOverlayAlertDialog
        )
        builder.setTitle(getString(R.string.lost_pin_title))
        builder.setMessage(getString(R.string.lost_pin_message))
        // The dialog has only a positive button, so dismissing it sends nothing.
        builder.setPositiveButton(getString(R.string.send_email)) { dialog, which -> sendEmailAboutLostPassword() }
        builder.create().show()
    }

    private fun sendEmailAboutLostPassword() {
        val emailIntent = Intent()
        // The message/rfc822 type together with the chooser lets the user pick a mail app. The
        // recipient and subject are fixed.
        emailIntent.type = "message/rfc822"
        emailIntent.action = Intent.ACTION_SEND
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@voicenotes.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Lost password")
        startActivity(Intent.createChooser(emailIntent, "Send email"))
    }

    /**
     * Both success paths finish first, so pressing back in NotesListActivity does not return to
     * the lock screen.
     */
    private val mLoginListener = object : PFLockScreenFragment.OnPFLockScreenLoginListener {
        override fun onCodeInputSuccessful() {
            finish()
            startMainActivity()
        }

        override fun onFingerprintSuccessful() {
            finish()
            startMainActivity()
        }

        // Failed attempts only show a toast. This code sets no limit on retries.
        override fun onPinLoginFailed() {
            Toast.makeText(
                this@LockAppSetupActivity,
                getString(R.string.pin_failed),
                Toast.LENGTH_SHORT
            ).show()
        }

        override fun onFingerprintLoginFailed() {
            Toast.makeText(
                this@LockAppSetupActivity,
                getString(R.string.fingerprint_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun startMainActivity(){
        val intent = Intent(this@LockAppSetupActivity, NotesListActivity::class.java)
        // NotesListActivity receives a "success" extra marking that it was started after a
        // successful unlock.
        intent.putExtra("success", "success")
        startActivity(intent)
    }

}
