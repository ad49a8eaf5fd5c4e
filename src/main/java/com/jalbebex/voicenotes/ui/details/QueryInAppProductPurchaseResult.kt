/*
 * Returns the billing client's current in-app (INAPP) purchases, queried without suspending.
 */
package com.jalbebex.voicenotes.ui.details

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

fun NoteDetailActivity.queryInAppProductPurchaseResult(): Purchase.PurchasesResult {
  return   billingClient.queryPurchases(BillingClient.SkuType.INAPP)
}
