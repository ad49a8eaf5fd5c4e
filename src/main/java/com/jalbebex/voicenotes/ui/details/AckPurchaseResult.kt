/*
 * Acknowledges a purchase through the activity's billing client. It builds the given params and
 * suspends until the BillingResult comes back.
 */
package com.jalbebex.voicenotes.ui.details

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase

suspend fun NoteDetailActivity.ackPurchaseResult(acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder): BillingResult {
    val billingResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
    return billingResult
}
