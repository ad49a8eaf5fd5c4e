/*
 * Acknowledges a purchase through the activity's billing client, suspending until the
 * acknowledgement result arrives.
 */
package com.jalbebex.voicenotes.ui.create

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase

suspend fun AddNoteActivity.ackPurchaseResult(acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder) : BillingResult{
    // Callers pass the builder unbuilt, and it is built here.
    return billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
}
