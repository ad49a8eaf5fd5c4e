/*
 * Runs the acknowledgement from ackPurchaseResult on Dispatchers.IO and suspends the caller until
 * that call returns.
 */
package com.jalbebex.voicenotes.ui.notes

import com.android.billingclient.api.AcknowledgePurchaseParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NotesListActivity.acknowledgePurchaseInBackground(ackPurchase: AcknowledgePurchaseParams.Builder) {
    val ackPurchaseResult = withContext(Dispatchers.IO) {
        ackPurchaseResult(ackPurchase)
    }
}
