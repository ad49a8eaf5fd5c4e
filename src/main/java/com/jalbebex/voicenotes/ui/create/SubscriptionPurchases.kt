/*
 * Queries subscription-type purchases synchronously on the given billing client and returns the
 * whole result, including its response code.
 */
package com.jalbebex.voicenotes.ui.create

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/**
 * Query subscription purchases
 */
fun querySubscriptionPurchases(billingClient: BillingClient): Purchase.PurchasesResult {
    return billingClient.queryPurchases(BillingClient.SkuType.SUBS)
}
