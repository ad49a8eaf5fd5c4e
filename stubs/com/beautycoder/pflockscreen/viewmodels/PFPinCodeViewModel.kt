// Stand-in for PFLockScreen's PFPinCodeViewModel (com.beautycoder:pflockscreen), which no registry
// serves: tells whether the key that PIN codes are encoded with exists, i.e. a code was created.
package com.beautycoder.pflockscreen.viewmodels

import android.app.ActivityThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beautycoder.pflockscreen.fragments.PFPinCodeKey

class PFResult<T>(val result: T?, val error: Exception? = null)

class PFPinCodeViewModel : ViewModel() {
    /** The app's context is the process's application, as the view model is made without one. */
    val isPinCodeEncryptionKeyExist: LiveData<PFResult<Boolean>>
        get() = MutableLiveData(
            try {
                PFResult(PFPinCodeKey.exists(ActivityThread.currentApplication()))
            } catch (e: Exception) {
                PFResult(null, e)
            }
        )
}
