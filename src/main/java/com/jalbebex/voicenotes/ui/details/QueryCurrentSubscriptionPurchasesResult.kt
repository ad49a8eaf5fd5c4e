/*
 * Returns the billing client's current subscription purchases as is, queried without suspending.
 */
package com.jalbebex.voicenotes.ui.details

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

fun NoteDetailActivity.queryCurrentSubscriptionPurchasesResult(): Purchase.PurchasesResult {
   return billingClient.queryPurchases(BillingClient.SkuType.SUBS)

}
