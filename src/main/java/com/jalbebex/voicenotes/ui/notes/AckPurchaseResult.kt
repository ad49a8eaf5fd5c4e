/*
 * Builds the given acknowledgement parameters and suspends on the billing client's
 * acknowledgePurchase, returning its result.
 */
package com.jalbebex.voicenotes.ui.notes

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase

suspend fun NotesListActivity.ackPurchaseResult(ackPurchase: AcknowledgePurchaseParams.Builder) =
    billingClient.acknowledgePurchase(ackPurchase.build())
