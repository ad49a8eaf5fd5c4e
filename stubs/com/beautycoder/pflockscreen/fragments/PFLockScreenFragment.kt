// Stand-in for PFLockScreen (com.beautycoder:pflockscreen), which no registry serves: a working PIN
// screen with a digit pad, the configured title and left button. Create mode takes the code (twice
// with new-code validation) and hands on only a salted SHA-256 of it; login mode checks the entered
// code against such an encoded one. No fingerprint hardware here: the fingerprint callbacks never fire.
package com.beautycoder.pflockscreen.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beautycoder.pflockscreen.PFFLockScreenConfiguration
import java.security.MessageDigest
import java.security.SecureRandom

class PFLockScreenFragment : Fragment() {

    interface OnPFLockScreenCodeCreateListener {
        fun onCodeCreated(encodedCode: String)
        fun onNewCodeValidationFailed()
    }

    interface OnPFLockScreenLoginListener {
        fun onCodeInputSuccessful()
        fun onFingerprintSuccessful()
        fun onPinLoginFailed()
        fun onFingerprintLoginFailed()
    }

    private var configuration = PFFLockScreenConfiguration()
    private var encodedPinCode: String? = null
    private var loginListener: OnPFLockScreenLoginListener? = null
    private var codeCreateListener: OnPFLockScreenCodeCreateListener? = null
    private var leftButtonListener: View.OnClickListener? = null
    private var code = ""
    private var firstCode: String? = null
    private lateinit var titleView: TextView
    private lateinit var codeView: TextView

    fun setConfiguration(configuration: PFFLockScreenConfiguration) {
        this.configuration = configuration
    }

    fun setEncodedPinCode(encodedCode: String?) {
        encodedPinCode = encodedCode
    }

    fun setLoginListener(listener: OnPFLockScreenLoginListener) {
        loginListener = listener
    }

    fun setCodeCreateListener(listener: OnPFLockScreenCodeCreateListener) {
        codeCreateListener = listener
    }

    fun setOnLeftButtonClickListener(listener: View.OnClickListener) {
        leftButtonListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
        titleView = TextView(context).apply { text = configuration.title; gravity = Gravity.CENTER; textSize = 20f }
        codeView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 28f }
        root.addView(titleView)
        root.addView(codeView)
        val left = Button(context).apply {
            text = configuration.leftButton
            visibility = if (configuration.leftButton.isEmpty()) View.INVISIBLE else View.VISIBLE
            setOnClickListener { leftButtonListener?.onClick(it) }
        }
        val delete = key(context, "⌫") { code = code.dropLast(1); showCode() }
        val keys = (1..9).map { digit(context, "$it") } + listOf(left, digit(context, "0"), delete)
        for (row in keys.chunked(3)) {
            val line = LinearLayout(context)
            for (key in row) line.addView(key, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(line)
        }
        showCode()
        return root
    }

    private fun key(context: Context, label: String, onClick: () -> Unit) =
        Button(context).apply { text = label; setOnClickListener { onClick() } }

    private fun digit(context: Context, digit: String) = key(context, digit) { onDigit(digit) }

    private fun onDigit(digit: String) {
        if (code.length >= configuration.codeLength) return
        code += digit
        if (code.length == configuration.codeLength) onCodeComplete(code)
        showCode()
    }

    private fun onCodeComplete(entered: String) {
        code = ""
        val first = firstCode
        if (configuration.mode == PFFLockScreenConfiguration.MODE_AUTH) {
            if (PFPinCodeKey.matches(requireContext(), encodedPinCode, entered)) loginListener?.onCodeInputSuccessful()
            else loginListener?.onPinLoginFailed()
        } else if (configuration.newCodeValidation && first == null) {
            firstCode = entered
            titleView.text = configuration.newCodeValidationTitle
        } else {
            firstCode = null
            titleView.text = configuration.title
            if (first == null || first == entered) codeCreateListener?.onCodeCreated(PFPinCodeKey.encode(requireContext(), entered))
            else codeCreateListener?.onNewCodeValidationFailed()
        }
    }

    private fun showCode() {
        codeView.text = "●".repeat(code.length) + "○".repeat(configuration.codeLength - code.length)
    }
}

/** The per-install random key (salt) that codes are hashed with; it exists once a code was created. */
internal object PFPinCodeKey {
    private const val KEY = "pin_code_key"

    private fun prefs(context: Context) = context.getSharedPreferences("pflockscreen", Context.MODE_PRIVATE)

    fun exists(context: Context) = prefs(context).contains(KEY)

    fun encode(context: Context, code: String): String {
        val prefs = prefs(context)
        // Unlike the real library, which keeps its encoding key in the Android KeyStore, this stub
        // keeps the salt as a plain string in the app's pflockscreen shared preferences and
        // creates it on the first encode.
        val key = prefs.getString(KEY, null) ?: ByteArray(16).also { SecureRandom().nextBytes(it) }.toHex()
            .also { prefs.edit().putString(KEY, it).apply() }
        return MessageDigest.getInstance("SHA-256").digest((key + code).toByteArray()).toHex()
    }

    fun matches(context: Context, encodedCode: String?, code: String) =
        encodedCode != null && exists(context) && encode(context, code) == encodedCode

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
