/*
 * Checks the audio-recording and storage permissions through EasyPermissions and gives a short
 * vibration as feedback.
 */
package com.jalbebex.voicenotes.extensions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import pub.devrel.easypermissions.EasyPermissions

fun Context.hasRecordAudioPermission(): Boolean {
    return EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
}

fun Context.hasWriteExternalStoragePermission(): Boolean {
    return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

@SuppressLint("ServiceCast")
fun Context.vibratePhone() {
    (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
        // From API 26, vibrates for 100 ms at amplitude 1, the weakest level above zero; older
        // versions use the plain 100 ms call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        vibrate(
            VibrationEffect.createOneShot(
                100,
                1
            )
        ) else vibrate(100)

    }
}
