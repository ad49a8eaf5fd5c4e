/*
 * Suspends until the billing client returns the in-app purchase history, then passes that result
 * back unchanged.
 */
package com.jalbebex.voicenotes.ui.details

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.queryPurchaseHistory

suspend fun NoteDetailActivity.queryInAppProductPurchaseResultHistory(): PurchaseHistoryResult =
    billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
