// Stand-in for PFLockScreen (com.beautycoder:pflockscreen), which no registry serves: the lock
// screen's configuration and its Builder, with only the settings the app makes.
package com.beautycoder.pflockscreen

import android.content.Context

class PFFLockScreenConfiguration internal constructor() {
    var title: String = ""
        private set
    var codeLength: Int = 4
        private set
    var leftButton: String = ""
        private set
    var newCodeValidation: Boolean = false
        private set
    var newCodeValidationTitle: String = ""
        private set
    var useFingerprint: Boolean = false
        private set
    var mode: Int = MODE_CREATE
        private set

    class Builder(context: Context) {
        private val configuration = PFFLockScreenConfiguration()

        fun setTitle(title: String) = apply { configuration.title = title }
        fun setCodeLength(length: Int) = apply { configuration.codeLength = length }
        fun setLeftButton(text: String) = apply { configuration.leftButton = text }
        fun setNewCodeValidation(validation: Boolean) = apply { configuration.newCodeValidation = validation }
        fun setNewCodeValidationTitle(title: String) = apply { configuration.newCodeValidationTitle = title }
        fun setUseFingerprint(use: Boolean) = apply { configuration.useFingerprint = use }
        fun setMode(mode: Int) = apply { configuration.mode = mode }
        fun build() = configuration
    }

    companion object {
        const val MODE_CREATE = 0
        const val MODE_AUTH = 1
    }
}
